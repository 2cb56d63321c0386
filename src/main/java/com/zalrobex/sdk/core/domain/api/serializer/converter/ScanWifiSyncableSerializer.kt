package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WifiDataSerializer
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.Identifiable
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Serializes a wifi scan KPI: the scanned networks, the connected wifi, the location when known and
 * the mobility.
 */
internal class ScanWifiSyncableSerializer : JsonSerializer<Identifiable> {

    companion object {
        private val kpiSerializer = DatableKpiSerializer()
        private val scanListType: Type = object : TypeToken<List<CellSignal>>() {}.type

        private val serializer by lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(WifiScanResult::class.java, WifiDataSerializer())
                .registerTypeAdapter(CellSignal::class.java, ScanWifiSerializer())
                .registerTypeAdapter(Location::class.java, LocationSerializer())
                .create()
        }
    }

    override fun serialize(
        src: Identifiable?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        val json = kpiSerializer.serialize(src, typeOfSrc, context) as JsonObject

        src.getLocation()?.let { json.add("location", serializer.toJsonTree(it, Location::class.java)) }
        json.add("wifiScanList", serializer.toJsonTree(src.getScanWifiList(), scanListType))
        json.addProperty("totalWifiCount", src.getTotalWifiCount())
        json.add("wifiData", serializer.toJsonTree(src.getWifiData(), WifiScanResult::class.java))
        json.addProperty("mobility", src.getMobilityStatus().code)

        return json
    }
}
