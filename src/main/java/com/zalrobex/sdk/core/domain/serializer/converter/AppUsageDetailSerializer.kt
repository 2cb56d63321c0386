package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppDataUsageRecord
import com.zalrobex.weplansdk.DeviceNetworkInfo

/**
 * Converts an app's data usage record to and from JSON. The date is kept as "timestamp" and
 * "timezone"; the SIM connection status goes through SimConnectionStatusSerializer.
 */
internal class AppUsageDetailSerializer : ItemSerializer<AppDataUsageRecord> {

    companion object {
        private val simConnectionStatusSerializer by lazy { SimConnectionStatusSerializer() }
    }

    class DeserializedAppUsageDetail(
        json: JsonObject,
        context: JsonDeserializationContext
    ): AppDataUsageRecord {

        override val datetime: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)
        override val packageName: String = json.get("packageName").asString
        override val appName: String = json.get("appName").asString
        override val uid: Int = json.get("uid").asInt
        override val granularity: Int = json.get("granularity").asInt
        override val idIpRange: Int = json.get("idIpRange").asInt
        override val ipRangeStart: String = json.get("ipRangeStart").asString
        override val ipRangeEnd: String = json.get("ipRangeEnd").asString
        override val providerIpRange: String = json.get("providerIpRange").asString
        override val bytesIn4G: Long = json.get("bytesIn4G").asLong
        override val bytesIn3G: Long = json.get("bytesIn3G").asLong
        override val bytesIn2G: Long = json.get("bytesIn2G").asLong
        override val bytesInWifi: Long = json.get("bytesInWifi").asLong
        override val bytesOut4G: Long = json.get("bytesOut4G").asLong
        override val bytesOut3G: Long = json.get("bytesOut3G").asLong
        override val bytesOut2G: Long = json.get("bytesOut2G").asLong
        override val bytesOutWifi: Long = json.get("bytesOutWifi").asLong
        override val bytesInUnknown: Long = json.get("bytesInUnknown").asLong
        override val bytesOutUnknown: Long = json.get("bytesOutUnknown").asLong
        override val launches2G: Int = json.get("launches2G").asInt
        override val launches3G: Int = json.get("launches3G").asInt
        override val launches4G: Int = json.get("launches4G").asInt
        override val launchesWifi: Int = json.get("launchesWifi").asInt
        override val launchesUnknown: Int = json.get("launchesUnknown").asInt
        override val timeUsage2GInMillis: Long = json.get("timeUsage2GInMillis").asLong
        override val timeUsage3GInMillis: Long = json.get("timeUsage3GInMillis").asLong
        override val timeUsage4GInMillis: Long = json.get("timeUsage4GInMillis").asLong
        override val timeUsageWifiInMillis: Long = json.get("timeUsageWifiInMillis").asLong
        override val timeUsageUnknownInMillis: Long = json.get("timeUsageUnknownInMillis").asLong
        override val mnc: Int = json.get("mnc").asInt
        private val usageStatsPermission: Boolean = json.get("hasUsageStatsPermission").asBoolean
        private val wifiConsumption: Boolean = json.get("hasWifiConsumption").asBoolean
        private val mobileConsumption: Boolean = json.get("hasMobileConsumption").asBoolean
        private val subscriptionId: Int = json.get("subscriptionId").asInt
        private val geoReferenced: Boolean = json.get("isGeoReferenced")?.asBoolean ?: false
        private val simConnectionStatus: DeviceNetworkInfo = simConnectionStatusSerializer.deserialize(
            json.get("simConnectionStatus"), DeviceNetworkInfo::class.java, context
        ) ?: DeviceNetworkInfo.UnknownNetworkInfo

        override fun hasUsageStatsPermission(): Boolean = usageStatsPermission
        override fun hasWifiConsumption(): Boolean = wifiConsumption
        override fun hasMobileConsumption(): Boolean = mobileConsumption
        override fun getDate(): WeplanDate = datetime
        override fun getSubscriptionId(): Int = subscriptionId
        override fun isGeoReferenced(): Boolean = geoReferenced
        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AppDataUsageRecord? {
        if (json == null) return null
        return DeserializedAppUsageDetail(json as JsonObject, context)
    }

    override fun serialize(
        src: AppDataUsageRecord?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("timestamp", src.datetime.millis)
        result.addProperty("timezone", src.datetime.timezone)
        result.addProperty("packageName", src.packageName)
        result.addProperty("appName", src.appName)
        result.addProperty("uid", src.uid)
        result.addProperty("granularity", src.granularity)
        result.addProperty("idIpRange", src.idIpRange)
        result.addProperty("ipRangeStart", src.ipRangeStart)
        result.addProperty("ipRangeEnd", src.ipRangeEnd)
        result.addProperty("providerIpRange", src.providerIpRange)
        result.addProperty("bytesIn4G", src.bytesIn4G)
        result.addProperty("bytesIn3G", src.bytesIn3G)
        result.addProperty("bytesIn2G", src.bytesIn2G)
        result.addProperty("bytesInWifi", src.bytesInWifi)
        result.addProperty("bytesOut4G", src.bytesOut4G)
        result.addProperty("bytesOut3G", src.bytesOut3G)
        result.addProperty("bytesOut2G", src.bytesOut2G)
        result.addProperty("bytesOutWifi", src.bytesOutWifi)
        result.addProperty("bytesInUnknown", src.bytesInUnknown)
        result.addProperty("bytesOutUnknown", src.bytesOutUnknown)
        result.addProperty("launches2G", src.launches2G)
        result.addProperty("launches3G", src.launches3G)
        result.addProperty("launches4G", src.launches4G)
        result.addProperty("launchesWifi", src.launchesWifi)
        result.addProperty("launchesUnknown", src.launchesUnknown)
        result.addProperty("timeUsage2GInMillis", src.timeUsage2GInMillis)
        result.addProperty("timeUsage3GInMillis", src.timeUsage3GInMillis)
        result.addProperty("timeUsage4GInMillis", src.timeUsage4GInMillis)
        result.addProperty("timeUsageWifiInMillis", src.timeUsageWifiInMillis)
        result.addProperty("timeUsageUnknownInMillis", src.timeUsageUnknownInMillis)
        result.addProperty("mnc", src.mnc)
        result.addProperty("hasUsageStatsPermission", src.hasUsageStatsPermission())
        result.addProperty("hasWifiConsumption", src.hasWifiConsumption())
        result.addProperty("hasMobileConsumption", src.hasMobileConsumption())
        result.addProperty("subscriptionId", src.getSubscriptionId())
        result.addProperty("isGeoReferenced", src.isGeoReferenced())
        result.add("simConnectionStatus", simConnectionStatusSerializer.serialize(
            src.getSimConnectionStatus(), DeviceNetworkInfo::class.java, context))
        return result
    }

}
