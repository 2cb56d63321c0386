package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.BatteryHealth
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.ChargerType
import com.zalrobex.weplansdk.ChargerType.Companion.toChargerType

/**
 * Converts BatteryInfo to and from JSON. Health, charger and status are stored by their codes;
 * the percentage and charging state are derived by the model.
 */
internal class BatteryInfoSerializer : ItemSerializer<BatteryInfo> {

    class DeserializedBatteryInfo(
        json: JsonObject
    ): BatteryInfo {

        private val health: BatteryHealth = BatteryHealth.fromCode(json.get("health").asInt)
        private val plugged: ChargerType = json.get("plugged").asInt.toChargerType()
        private val levelRaw: Int = json.get("levelRaw").asInt
        private val status: BatteryStatus = BatteryStatus.fromValue(json.get("status").asInt)
        private val temperature: Float = json.get("temperature").asFloat

        override fun getHealth(): BatteryHealth = health
        override fun getPlugged(): ChargerType = plugged
        override fun getLevelRaw(): Int = levelRaw
        override fun getStatus(): BatteryStatus = status
        override fun getTemperature(): Float = temperature
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryInfo? {
        if (json == null) return null
        return DeserializedBatteryInfo(json as JsonObject)
    }

    override fun serialize(
        src: BatteryInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("health", src.getHealth().code)
        result.addProperty("plugged", src.getPlugged().getCode())
        result.addProperty("levelRaw", src.getLevelRaw())
        result.addProperty("status", src.getStatus().value)
        result.addProperty("temperature", src.getTemperature())
        return result
    }

}
