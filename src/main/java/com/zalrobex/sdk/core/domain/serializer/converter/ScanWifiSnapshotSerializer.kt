package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.CellSignal4
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.NetworkSnapshot
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a Wi-Fi scan snapshot (NetworkSnapshot) to and from JSON. The date is kept as
 * "timestamp" millis plus "timezone", the mobility by its code; location, scan entries, Wi-Fi data
 * and SIM status go through their own serializers, the location only when present. Whether the
 * snapshot is geo-referenced follows from its location, as for the snapshots the scanner builds.
 */
internal class ScanWifiSnapshotSerializer : ItemSerializer<NetworkSnapshot> {

    companion object {
        private val locationSerializer by lazy { LocationSerializer() }
        private val scanWifiSerializer by lazy { ScanWifiSerializer() }
        private val wifiDataSerializer by lazy { WifiDataSerializer() }
        private val simConnectionStatusSerializer by lazy { SimConnectionStatusSerializer() }
    }

    class DeserializedScanWifiSnapshot(json: JsonObject, context: JsonDeserializationContext) : NetworkSnapshot {
        private val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone").asString)
        private val location: Location? =
            json.get("location")?.let { locationSerializer.deserialize(it, Location::class.java, context) }
        private val scanWifiList: List<CellSignal4> = json.get("scanWifiList").asJsonArray.mapNotNull {
            scanWifiSerializer.deserialize(it, CellSignal4::class.java, context)
        }
        private val wifiData: WifiScanResult =
            wifiDataSerializer.deserialize(json.get("wifiData"), WifiScanResult::class.java, context)!!
        private val totalWifiCount: Int = json.get("totalWifiCount").asInt
        private val mobilityStatus: ActivityType2 = ActivityType2.fromCode(json.get("mobilityStatus").asInt)
        private val simConnectionStatus: DeviceNetworkInfo =
            simConnectionStatusSerializer.deserialize(json.get("simConnectionStatus"), DeviceNetworkInfo::class.java, context)!!

        override fun getDate(): WeplanDate = date
        override fun getLocation(): Location? = location
        override fun getScanWifiList(): List<CellSignal4> = scanWifiList
        override fun getWifiData(): WifiScanResult = wifiData
        override fun getTotalWifiCount(): Int = totalWifiCount
        override fun getMobilityStatus(): ActivityType2 = mobilityStatus
        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
        override fun isGeoReferenced(): Boolean = NetworkSnapshot.SnapshotDefaults.isLocationValid(this)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkSnapshot? {
        if (json == null) return null
        return DeserializedScanWifiSnapshot(json as JsonObject, context)
    }

    override fun serialize(
        src: NetworkSnapshot?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("timestamp", src.getDate().millis)
        result.addProperty("timezone", src.getDate().timezone)
        src.getLocation()?.let { result.add("location", locationSerializer.serialize(it, Location::class.java, context)) }
        result.add("scanWifiList", JsonArray().apply {
            src.getScanWifiList().forEach { add(scanWifiSerializer.serialize(it, CellSignal4::class.java, context)) }
        })
        result.add("wifiData", wifiDataSerializer.serialize(src.getWifiData(), WifiScanResult::class.java, context))
        result.addProperty("totalWifiCount", src.getTotalWifiCount())
        result.addProperty("mobilityStatus", src.getMobilityStatus().code)
        result.add(
            "simConnectionStatus",
            simConnectionStatusSerializer.serialize(src.getSimConnectionStatus(), DeviceNetworkInfo::class.java, context)
        )
        return result
    }

}
