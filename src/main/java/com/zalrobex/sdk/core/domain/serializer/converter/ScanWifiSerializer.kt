package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellSignal4
import com.zalrobex.weplansdk.ChannelWidth
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts one Wi-Fi scan entry (CellSignal4) to and from JSON. Channel and band derive from the
 * frequency; the channel width is stored by its value, the network id only when present.
 */
internal class ScanWifiSerializer : ItemSerializer<CellSignal4> {

    class DeserializedScanWifi(json: JsonObject) : CellSignal4 {
        private val frequencyValue: Int = json.get("frequency").asInt
        override fun getFrequency(): Int = frequencyValue
        private val rssiValue: Int = json.get("rssi").asInt
        override fun getRssi(): Int = rssiValue
        private val capabilitiesValue: String = json.get("capabilities").asString
        override fun getCapabilities(): String = capabilitiesValue
        private val channelWidthValue: ChannelWidth = ChannelWidth.fromValue(json.get("channelWidth").asInt)
        override fun getChannelWidth(): ChannelWidth = channelWidthValue
        private val ssidValue: String = json.get("ssid").asString
        override fun getSsid(): String = ssidValue
        private val bssidValue: String = json.get("bssid").asString
        override fun getBssid(): String = bssidValue
        private val networkIdValue: Int? = json.get("networkId")?.asInt
        override fun getNetworkId(): Int? = networkIdValue
        private val elapsedTimeInMillisValue: Long = json.get("elapsedTime").asLong
        override fun getElapsedTimeInMillis(): Long = elapsedTimeInMillisValue
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellSignal4? {
        if (json == null) return null
        return DeserializedScanWifi(json as JsonObject)
    }

    override fun serialize(
        src: CellSignal4?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("frequency", src.getFrequency())
        result.addProperty("rssi", src.getRssi())
        result.addProperty("capabilities", src.getCapabilities())
        result.addProperty("channelWidth", src.getChannelWidth().value)
        result.addProperty("ssid", src.getSsid())
        result.addProperty("bssid", src.getBssid())
        src.getNetworkId()?.let { result.addProperty("networkId", it) }
        result.addProperty("elapsedTime", src.getElapsedTimeInMillis())
        return result
    }

}
