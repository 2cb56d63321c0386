/*
 * Serializes an app statistics record to JSON and hands its two optional nested parts to dedicated
 * serializers. The outer serializer gets its base object from a DatableKpiSerializer built with
 * the property names "timestampStart" and "timezone". It then adds the end timestamp, aggregation,
 * type and app fields. The nested data usage and time range values go through a lazily built Gson
 * whose only registered type adapters are the two nested serializer classes below. At every level
 * a null input maps to null, and a missing nested part leaves its key out.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppUsageData as AppStatsSyncable
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

internal class AppStatsSyncableSerializer: JsonSerializer<AppStatsSyncable> {

    companion object {

        private val datableKpiSerializer =
            DatableKpiSerializer(
                "timestampStart", "timezone")

        private val serializerLazy by lazy {
            // registerTypeAdapter matches exact types, so these adapters apply when a value's
            // runtime class is DataUsage or UsageTimeRange itself.
            GsonBuilder()
                .registerTypeAdapter(AppStatsSyncable.DataUsage::class.java, AppStatsDataSerializer())
                .registerTypeAdapter(AppStatsSyncable.UsageTimeRange::class.java, AppStatsUsageSerializer())
                .create()
        }

        private val gson: Gson
            get() = serializerLazy

    }

    override fun serialize(appStatsSyncable: AppStatsSyncable?, type: Type?, context: JsonSerializationContext?): JsonElement? = serializeStats(appStatsSyncable, type, context)

    private fun AppStatsSyncableSerializer.serializeStats(appStatsSyncable: AppStatsSyncable?, type: Type?, context: JsonSerializationContext?): JsonObject? {
        return appStatsSyncable?.let {
            // The cast throws ClassCastException if the configured base serializer returns a
            // non-object element.
            val json = (datableKpiSerializer.toJsonObject(appStatsSyncable, type, context) as JsonObject)
            json.addProperty("timestampEnd", appStatsSyncable.endDate.millis)
            json.addProperty("aggregation", appStatsSyncable.period.value)
            json.addProperty("type", appStatsSyncable.type.value)
            json.addProperty("appUid", appStatsSyncable.uid)
            json.addProperty("appName", appStatsSyncable.appName)
            json.addProperty("appPackage", appStatsSyncable.appPackage)
            json.addProperty("appInstallType", appStatsSyncable.consumption.value)
            // The Gson lookup uses each value's runtime class, and that class is what gets matched
            // against the adapters registered above.
            appStatsSyncable.data?.let { json.add("data", gson.toJsonTree(it, it::class.java)) }
            appStatsSyncable.timeRange?.let { json.add("usage", gson.toJsonTree(it, it::class.java)) }
            json
        }
    }

    /**
     * Writes a data usage entry as a flat object. The connection, the state and the four numeric
     * fields are always written, while the two nullable flags are added only when they are set.
     */
    class AppStatsDataSerializer: JsonSerializer<AppStatsSyncable.DataUsage> {
        override fun serialize(
            data: AppStatsSyncable.DataUsage?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonElement? = serializeData(data, type, context)

        private fun serializeData(
            data: AppStatsSyncable.DataUsage?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonObject? {
            return data?.let {
                val json = JsonObject()
                json.addProperty("connection", it.connection.value)
                it.isForeground?.also { isRoaming -> json.addProperty("isRoaming", isRoaming) }
                it.isMobile?.also { isMetered -> json.addProperty("isMetered", isMetered) }

                json.addProperty("state", it.importance.value)
                json.addProperty("bytesIn", it.bytesIn)
                json.addProperty("bytesOut", it.bytesOut)
                json.addProperty("packetsIn", it.startMillis)
                json.addProperty("packetsOut", it.endMillis)

                json
            }
        }

    }

    /**
     * Writes a time range entry. timeForeground and lastTimeUsed are always present, while the
     * other four keys appear only when their source value is non-null, so consumers must treat
     * those four as optional.
     */
    class AppStatsUsageSerializer: JsonSerializer<AppStatsSyncable.UsageTimeRange> {
        override fun serialize(
            data: AppStatsSyncable.UsageTimeRange?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonElement? = serializeUsage(data, type, context)

        private fun serializeUsage(
            data: AppStatsSyncable.UsageTimeRange?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonObject? {
            return data?.let {
                val json = JsonObject()

                json.addProperty("timeForeground", it.durationMillis)
                it.percent?.also { launches -> json.addProperty("launches", launches.toInt()) }
                json.addProperty("lastTimeUsed", it.endDate.millis)
                // The conversions to Long drop any fractional part, so a value of 1500.7 becomes
                // 1500.
                it.peakBytes?.also { timeVisible -> json.addProperty("timeVisible", timeVisible.toLong()) }
                it.minBytes?.also { timeForegroundService -> json.addProperty("timeForegroundService", timeForegroundService.toLong()) }
                it.startDate?.also { lastTimeForegroundService -> json.addProperty("lastTimeForegroundService", lastTimeForegroundService.millis) }

                json
            }
        }

    }

}
