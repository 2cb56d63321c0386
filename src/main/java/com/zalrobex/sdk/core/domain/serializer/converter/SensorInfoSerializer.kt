package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ReportingMode
import com.zalrobex.weplansdk.SensorInfo
import com.zalrobex.weplansdk.SensorType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts SensorInfo to and from JSON. The sensor type is stored by its code and the reporting
 * mode by its value.
 */
internal class SensorInfoSerializer : ItemSerializer<SensorInfo> {

    class DeserializedSensorInfo(
        json: JsonObject
    ): SensorInfo {
        private val type: SensorType = SensorType.fromCode(json.get("type").asInt)
        private val vendor: String = json.get("vendor").asString
        private val version: Int = json.get("version").asInt
        private val name: String = json.get("name").asString
        private val description: String = json.get("description").asString
        private val reportingMode: ReportingMode = ReportingMode.fromValue(json.get("reportingMode").asInt)
        private val resolution: Float = json.get("resolution").asFloat
        private val power: Float = json.get("power").asFloat
        private val maxRange: Float = json.get("maxRange").asFloat
        private val minDelay: Int = json.get("minDelay").asInt
        private val maxDelay: Int = json.get("maxDelay").asInt
        private val fifoMaxEventCount: Int = json.get("fifoMaxEventCount").asInt
        private val fifoReservedEventCount: Int = json.get("fifoReservedEventCount").asInt

        override fun getType(): SensorType = type
        override fun getVendor(): String = vendor
        override fun getVersion(): Int = version
        override fun getName(): String = name
        override fun getDescription(): String = description
        override fun getReportingMode(): ReportingMode = reportingMode
        override fun getResolution(): Float = resolution
        override fun getPower(): Float = power
        override fun getMaxRange(): Float = maxRange
        override fun getMinDelay(): Int = minDelay
        override fun getMaxDelay(): Int = maxDelay
        override fun getFifoMaxEventCount(): Int = fifoMaxEventCount
        override fun getFifoReservedEventCount(): Int = fifoReservedEventCount
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SensorInfo? {
        if (json == null) return null
        return DeserializedSensorInfo(json as JsonObject)
    }

    override fun serialize(
        src: SensorInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("type", src.type.code)
        result.addProperty("vendor", src.vendor)
        result.addProperty("version", src.version)
        result.addProperty("name", src.name)
        result.addProperty("description", src.description)
        result.addProperty("reportingMode", src.reportingMode.value)
        result.addProperty("resolution", src.resolution)
        result.addProperty("power", src.power)
        result.addProperty("maxRange", src.maxRange)
        result.addProperty("minDelay", src.minDelay)
        result.addProperty("maxDelay", src.maxDelay)
        result.addProperty("fifoMaxEventCount", src.fifoMaxEventCount)
        result.addProperty("fifoReservedEventCount", src.fifoReservedEventCount)
        return result
    }

}
