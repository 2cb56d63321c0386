package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.EventSnapshot
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes a phone call KPI. Only the hashed phone number is sent. Start and end cells, wifi data
 * and the device snapshot are optional and left out when null.
 */
internal class PhoneCallSyncableSerializer : JsonSerializer<EventSnapshot> {

    companion object {
        private val datableKpiSerializer = DatableKpiSerializer()

        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(
                listOf(
                    CellConnectionInfo::class.java,
                    WifiScanResult::class.java,
                    DeviceSnapshot::class.java
                )
            )
        }

        private fun getGson(): Gson = gsonLazy.value
    }

    override fun serialize(
        src: EventSnapshot?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val call = src ?: return null
        val json = datableKpiSerializer.serialize(call, typeOfSrc, context) as JsonObject

        json.addProperty("type", call.getType().value)
        json.addProperty("callType", call.getCallType().code)
        json.addProperty("phoneNumber", call.getHashedPhoneNumber())
        json.addProperty("dualSim", call.isDualSim())
        json.addProperty("startDate", call.getStartDate().millis)
        json.addProperty("endDate", call.getEndDate().millis)
        json.addProperty("offhookTime", call.getOffhookTimeInMillis())
        json.addProperty("totalDuration", call.getTotalDurationInMillis())
        json.addProperty("duration2G", call.get2gDurationInMillis())
        json.addProperty("duration3G", call.get3gDurationInMillis())
        json.addProperty("duration4G", call.get4gDurationInMillis())
        json.addProperty("duration5G", call.get5gDurationInMillis())
        json.addProperty("durationWifi", call.getWifiDurationInMillis())
        json.addProperty("durationUnknown", call.getUnknownDurationInMillis())
        json.addProperty("csfb", call.hasCsFallback())
        json.addProperty("csfbTime", call.getCsfbTimeInMillis())
        json.addProperty("handoverCount", call.getHandOverCount())
        json.addProperty("averageDbm", call.getAverageDbm())
        json.addProperty("averageDbmGsm", call.getGsmAverageDbm())
        json.addProperty("averageDbmCdma", call.getCdmaAverageDbm())
        json.addProperty("averageDbmWcdma", call.getWcdmAverageDbm())
        json.addProperty("averageDbmLte", call.getLteAverageDbm())
        json.addProperty("averageDbmNr", call.getNrAverageDbm())
        json.addProperty("connectionStart", call.getConnectionAtStart().value)
        json.addProperty("connectionEnd", call.getConnectionAtEnd().value)
        json.addProperty("networkStart", call.getNetworkAtStart().value)
        json.addProperty("coverageStart", call.getNetworkAtStart().coverage.generation)
        json.addProperty("networkEnd", call.getNetworkAtEnd().value)
        json.addProperty("coverageEnd", call.getNetworkAtEnd().coverage.generation)
        json.addProperty("mobilityStart", call.getMobilityStart().code)
        json.addProperty("mobilityEnd", call.getMobilityEnd().code)
        json.addProperty("volteAvailableStart", call.getVolteAvailableStart())
        json.addProperty("volteAvailableEnd", call.getVolteAvailableEnd())
        json.addProperty("vowifiAvailableStart", call.getVoWifiAvailableStart())
        json.addProperty("vowifiAvailableEnd", call.getVoWifiAvailableEnd())

        call.getCallStartCellData()?.also {
            json.add("cellDataStart", getGson().toJsonTree(it, CellConnectionInfo::class.java))
        }
        call.getCallEndCellData()?.also {
            json.add("cellDataEnd", getGson().toJsonTree(it, CellConnectionInfo::class.java))
        }
        call.getWifiDataStart()?.also {
            json.add("wifiStart", getGson().toJsonTree(it, WifiScanResult::class.java))
        }
        call.getWifiDataEnd()?.also {
            json.add("wifiEnd", getGson().toJsonTree(it, WifiScanResult::class.java))
        }
        call.getDeviceSnapshot()?.also {
            json.add("device", getGson().toJsonTree(it, DeviceSnapshot::class.java))
        }

        return json
    }
}
