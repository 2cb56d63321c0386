package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.NetworkModeType
import com.zalrobex.weplansdk.SimPurpose
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts DeviceNetworkInfo to and from JSON. The network type is stored by its id and the
 * network mode by its code.
 */
internal class SimConnectionStatusSerializer : ItemSerializer<DeviceNetworkInfo> {

    class DeserializedSimConnectionStatus(
        json: JsonObject
    ): DeviceNetworkInfo {
        override val simCountryCode: String = json.get("simCountryCode").asString
        override val networkOperator: String = json.get("networkOperator").asString
        override val networkOperatorName: String = json.get("networkOperatorName").asString
        override val simOperator: String = json.get("simOperator").asString
        override val simOperatorName: String = json.get("simOperatorName").asString
        override val simOperatorCode: String = json.get("simOperatorCode").asString
        override val networkCountryCode: String = json.get("networkCountryCode").asString
        override val networkType: SimPurpose = SimPurpose.fromId(json.get("networkType").asInt)
        override val networkModeType: NetworkModeType = NetworkModeType.fromCode(json.get("networkModeType").asInt)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DeviceNetworkInfo? {
        if (json == null) return null
        return DeserializedSimConnectionStatus(json as JsonObject)
    }

    override fun serialize(
        src: DeviceNetworkInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("simCountryCode", src.simCountryCode)
        result.addProperty("networkOperator", src.networkOperator)
        result.addProperty("networkOperatorName", src.networkOperatorName)
        result.addProperty("simOperator", src.simOperator)
        result.addProperty("simOperatorName", src.simOperatorName)
        result.addProperty("simOperatorCode", src.simOperatorCode)
        result.addProperty("networkCountryCode", src.networkCountryCode)
        result.addProperty("networkType", src.networkType.getId())
        result.addProperty("networkModeType", src.networkModeType.code)
        return result
    }

}
