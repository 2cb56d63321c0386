package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.SignalLevel

/**
 * Converts a SignalLevel to and from JSON. The percentage is not stored: the model derives it
 * from min, max and value. A null signal strength is not written.
 */
internal class CpuCoreSerializer : ItemSerializer<SignalLevel> {

    class DeserializedCpuCore(
        json: JsonObject
    ): SignalLevel {

        private val levelIndex: Int = json.get("levelIndex").asInt
        private val minValue: Int = json.get("minValue").asInt
        private val maxValue: Int = json.get("maxValue").asInt
        private val value: Int = json.get("value").asInt
        private val signalStrength: Int? = json.get("signalStrength")?.asInt

        override fun getLevelIndex(): Int = levelIndex
        override fun getMinValue(): Int = minValue
        override fun getMaxValue(): Int = maxValue
        override fun getValue(): Int = value
        override fun getSignalStrength(): Int? = signalStrength
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SignalLevel? {
        if (json == null) return null
        return DeserializedCpuCore(json as JsonObject)
    }

    override fun serialize(
        src: SignalLevel?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("levelIndex", src.getLevelIndex())
        result.addProperty("minValue", src.getMinValue())
        result.addProperty("maxValue", src.getMaxValue())
        result.addProperty("value", src.getValue())
        src.getSignalStrength()?.let { result.addProperty("signalStrength", it) }
        return result
    }

}
