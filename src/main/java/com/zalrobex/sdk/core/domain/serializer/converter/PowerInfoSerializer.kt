package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.PowerInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts PowerInfo to and from JSON. The battery status is stored by its value and rebuilt
 * with BatteryStatus.fromValue.
 */
internal class PowerInfoSerializer : ItemSerializer<PowerInfo> {

    class DeserializedPowerInfo(json: JsonObject) : PowerInfo {
        private val batteryLevelValue: Int = json.get("batteryLevel").asInt
        override fun getBatteryLevel(): Int = batteryLevelValue
        private val batteryStatusValue: BatteryStatus = BatteryStatus.fromValue(json.get("batteryStatus").asInt)
        override fun getBatteryStatus(): BatteryStatus = batteryStatusValue
        private val healthValue: Int = json.get("health").asInt
        override fun getHealth(): Int = healthValue
        private val plugTypeValue: Int = json.get("plugType").asInt
        override fun getPlugType(): Int = plugTypeValue
        private val batteryScaleValue: Int = json.get("batteryScale").asInt
        override fun getBatteryScale(): Int = batteryScaleValue
        private val timestampValue: Long = json.get("timestamp").asLong
        override fun getTimestamp(): Long = timestampValue
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PowerInfo? {
        if (json == null) return null
        return DeserializedPowerInfo(json as JsonObject)
    }

    override fun serialize(
        src: PowerInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("batteryLevel", src.getBatteryLevel())
        result.addProperty("batteryStatus", src.getBatteryStatus().value)
        result.addProperty("health", src.getHealth())
        result.addProperty("plugType", src.getPlugType())
        result.addProperty("batteryScale", src.getBatteryScale())
        result.addProperty("timestamp", src.getTimestamp())
        return result
    }

}
