package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LocationCoordinates
import com.zalrobex.weplansdk.TransferStats
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts WifiScanResult to and from JSON. Transfer stats and coordinates are optional nested
 * objects, left out when null. Band and channel are not stored: they follow from the frequency.
 */
internal class WifiDataSerializer : ItemSerializer<WifiScanResult> {

    class DeserializedWifiData(
        json: JsonObject
    ): WifiScanResult {
        override val frequency: Int = json.get("frequency").asInt
        override val rssi: Int = json.get("rssi").asInt
        private val linkSpeed: Int = json.get("linkSpeed").asInt
        override val wifiSsid: String = json.get("wifiSsid").asString
        override val wifiBssid: String = json.get("wifiBssid").asString
        override val privateIp: String = json.get("privateIp").asString
        override val wifiProviderName: String = json.get("wifiProviderName").asString
        override val wifiProviderAsn: String = json.get("wifiProviderAsn").asString
        private val transferStats: TransferStats? = json.getAsJsonObject("transferStats")?.let { DeserializedTransferStats(it) }
        private val coordinates: LocationCoordinates? =
            json.getAsJsonObject("locationCoordinates")?.let { DeserializedLocationCoordinates(it) }

        override fun getLinkSpeed(): Int = linkSpeed
        override fun getTransferStats(): TransferStats? = transferStats
        override fun getLocationCoordinates(): LocationCoordinates? = coordinates

        /**
         * Not stored: keyed and judged from the stored BSSID and private IP, as a live connection.
         */
        override val wifiProviderKey: String get() = getIdentifier()
        override fun isUnknownBssid(): Boolean = hasDefaultBssid()
    }

    private class DeserializedTransferStats(json: JsonObject) : TransferStats {
        private val rxSuccess: Long = json.get("rxSuccess").asLong
        private val txSuccess: Long = json.get("txSuccess").asLong
        private val txBad: Long = json.get("txBad").asLong
        private val txRetries: Long = json.get("txRetries").asLong

        override fun getRxSuccess(): Long = rxSuccess
        override fun getTxSuccess(): Long = txSuccess
        override fun getTxBad(): Long = txBad
        override fun getTxRetries(): Long = txRetries
    }

    private class DeserializedLocationCoordinates(json: JsonObject) : LocationCoordinates {
        private val latitude: Double = json.get("latitude").asDouble
        private val longitude: Double = json.get("longitude").asDouble
        private val altitude: Double = json.get("altitude").asDouble
        private val accuracy: Double = json.get("accuracy").asDouble

        override fun getLatitude(): Double = latitude
        override fun getLongitude(): Double = longitude
        override fun getAltitude(): Double = altitude
        override fun getAccuracy(): Double = accuracy
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WifiScanResult? {
        if (json == null) return null
        return DeserializedWifiData(json as JsonObject)
    }

    override fun serialize(
        src: WifiScanResult?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("frequency", src.frequency)
        result.addProperty("rssi", src.rssi)
        result.addProperty("linkSpeed", src.getLinkSpeed())
        result.addProperty("wifiSsid", src.wifiSsid)
        result.addProperty("wifiBssid", src.wifiBssid)
        result.addProperty("privateIp", src.privateIp)
        result.addProperty("wifiProviderName", src.wifiProviderName)
        result.addProperty("wifiProviderAsn", src.wifiProviderAsn)
        src.getTransferStats()?.let {
            result.add("transferStats", JsonObject().apply {
                addProperty("rxSuccess", it.rxSuccess)
                addProperty("txSuccess", it.txSuccess)
                addProperty("txBad", it.txBad)
                addProperty("txRetries", it.txRetries)
            })
        }
        src.getLocationCoordinates()?.let {
            result.add("locationCoordinates", JsonObject().apply {
                addProperty("latitude", it.latitude)
                addProperty("longitude", it.longitude)
                addProperty("altitude", it.altitude)
                addProperty("accuracy", it.accuracy)
            })
        }
        return result
    }

}
