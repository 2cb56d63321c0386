package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.google.gson.JsonParser
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.NetworkEvent
import com.zalrobex.weplansdk.NetworkType2

/**
 * Converts an app's traffic on one cell to and from JSON. Enums are stored by their values (the
 * network type with its coverage generation), the cell identity by the serializer of its cell
 * type and only when present, the date as "timestamp" and "timezone".
 */
internal class AppCellTrafficSerializer : ItemSerializer<NetworkEvent> {

    companion object {
        private val simConnectionStatusSerializer by lazy { SimConnectionStatusSerializer() }
    }

    internal class DeserializedAppCellTraffic(
        json: JsonObject,
        context: JsonDeserializationContext
    ): NetworkEvent {

        override val appName: String = json.get("appName").asString
        override val appPackage: String = json.get("appPackage").asString
        override val appUid: Int = json.get("appUid").asInt
        override val bytesIn: Long = json.get("bytesIn").asLong
        override val bytesOut: Long = json.get("bytesOut").asLong
        override val cellId: Long = json.get("cellId").asLong
        override val cellType: CellType = CellType.fromValue(json.get("cellType").asInt)
        override val cellIdentity: CellIdentity2? =
            json.get("cellIdentity")?.let { CellIdentity2.fromJson(cellType, it.toString()) }
        override val connectionType: ConnectionType2 = ConnectionType2.fromValue(json.get("connectionType").asInt)
        override val dateTime: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)
        override val duration: Long = json.get("duration").asLong
        override val granularity: Int = json.get("granularity").asInt
        override val idIpRange: Int = json.get("idIpRange").asInt
        override val ipRangeEnd: String = json.get("ipRangeEnd").asString
        override val ipRangeStart: String = json.get("ipRangeStart").asString
        override val networkType: NetworkType2 =
            NetworkType2.create(json.get("networkType").asInt, json.get("networkCoverage").asInt)
        override val providerIpRange: String = json.get("providerIpRange").asString
        private val subscriptionId: Int = json.get("subscriptionId").asInt
        private val geoReferenced: Boolean = json.get("isGeoReferenced")?.asBoolean ?: false
        private val simConnectionStatus: DeviceNetworkInfo = simConnectionStatusSerializer.deserialize(
            json.get("simConnectionStatus"), DeviceNetworkInfo::class.java, context
        ) ?: DeviceNetworkInfo.UnknownNetworkInfo

        override fun getSubscriptionId(): Int = subscriptionId
        override fun isGeoReferenced(): Boolean = geoReferenced
        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkEvent? {
        if (json == null) return null
        return DeserializedAppCellTraffic(json as JsonObject, context)
    }

    override fun serialize(
        src: NetworkEvent?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("appName", src.appName)
        result.addProperty("appPackage", src.appPackage)
        result.addProperty("appUid", src.appUid)
        result.addProperty("bytesIn", src.bytesIn)
        result.addProperty("bytesOut", src.bytesOut)
        result.addProperty("cellId", src.cellId)
        result.addProperty("cellType", src.cellType.value)
        src.cellIdentity?.let { result.add("cellIdentity", JsonParser.parseString(it.toJsonString())) }
        result.addProperty("connectionType", src.connectionType.value)
        result.addProperty("timestamp", src.dateTime.millis)
        result.addProperty("timezone", src.dateTime.timezone)
        result.addProperty("duration", src.duration)
        result.addProperty("granularity", src.granularity)
        result.addProperty("idIpRange", src.idIpRange)
        result.addProperty("ipRangeEnd", src.ipRangeEnd)
        result.addProperty("ipRangeStart", src.ipRangeStart)
        result.addProperty("networkType", src.networkType.value)
        result.addProperty("networkCoverage", src.networkType.coverage.generation)
        result.addProperty("providerIpRange", src.providerIpRange)
        result.addProperty("subscriptionId", src.getSubscriptionId())
        result.addProperty("isGeoReferenced", src.isGeoReferenced())
        result.add("simConnectionStatus", simConnectionStatusSerializer.serialize(
            src.getSimConnectionStatus(), DeviceNetworkInfo::class.java, context))
        return result
    }

}
