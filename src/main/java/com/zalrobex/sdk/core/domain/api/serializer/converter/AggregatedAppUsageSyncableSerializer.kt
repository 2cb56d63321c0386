/*
 * Builds the JSON object for an app usage aggregate. It starts from
 * DatableKpiSerializer.toJsonObject and adds operator, granularity and permission fields. Wi-Fi
 * range fields are added only when the record reports Wi-Fi consumption. It finishes with an
 * "apps" array of AppDataUsageRecord trees made by a Gson instance that is built lazily and shared
 * through the companion. A null record yields null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CoverageSettings as AggregatedAppUsageSyncable
import com.zalrobex.weplansdk.AppDataUsageRecord
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.WifiRangeSource
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

internal class AggregatedAppUsageSyncableSerializer : JsonSerializer<AggregatedAppUsageSyncable> {

    companion object {
        private val datableKpiSerializer = DatableKpiSerializer()

        private val serializerLazy by lazy {
            SerializerFactory.createGson(
                listOf(AppDataUsageRecord::class.java))
        }

        private val gson: Gson
            get() = serializerLazy
    }

    override fun serialize(
        aggregatedAppUsageSyncable: AggregatedAppUsageSyncable?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = serializeUsage(aggregatedAppUsageSyncable, type, context)

    private fun serializeUsage(
        aggregatedAppUsageSyncable: AggregatedAppUsageSyncable?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonObject? {
        return aggregatedAppUsageSyncable?.let {
            // The cast throws ClassCastException if the base serializer returns a non-object
            // element.
            val json = (datableKpiSerializer.toJsonObject(aggregatedAppUsageSyncable, type, context) as JsonObject)

            json.addProperty("mnc", aggregatedAppUsageSyncable.mnc)
            json.addProperty("granularity", aggregatedAppUsageSyncable.granularity)
            json.addProperty("usagePermission", aggregatedAppUsageSyncable.hasUsageStatsPermission())

            // Wi-Fi keys appear only with Wi-Fi consumption, and ipId is written before the range
            // is checked. For example, with idIpRange 0 the output holds ipId 0 and wifiProvider
            // "Unknown", with no ipRange key.
            if(aggregatedAppUsageSyncable.hasWifiConsumption()) {
                json.addProperty("ipId", aggregatedAppUsageSyncable.idIpRange)
                if(hasValidIpRange(aggregatedAppUsageSyncable)) {
                    json.addProperty("wifiProvider", aggregatedAppUsageSyncable.providerIpRange)
                    // The range element is built by WifiRangeSource.createRange from the start and
                    // end values and nested under "ipRange".
                    json.add("ipRange", WifiRangeSource.createRange(aggregatedAppUsageSyncable.ipRangeStart, aggregatedAppUsageSyncable.ipRangeEnd))
                } else {
                    json.addProperty("wifiProvider", "Unknown")
                }
            }

            // The "apps" key is always written, and an empty cells collection produces an empty
            // array.
            val sessions = JsonArray()
            aggregatedAppUsageSyncable.cells.forEach {
                sessions.add(gson.toJsonTree(it, AppDataUsageRecord::class.java))
            }

            json.add("apps", sessions)
            json
        }
    }

    /**
     * A range id counts as valid only when it is strictly positive, so zero and negative ids take
     * the "Unknown" branch.
     */
    private fun hasValidIpRange(aggregatedAppUsageSyncable: AggregatedAppUsageSyncable): Boolean =
        aggregatedAppUsageSyncable.idIpRange > 0
}
