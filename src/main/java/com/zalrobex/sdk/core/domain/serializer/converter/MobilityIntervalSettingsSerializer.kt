/*
 * Converts a CellHintConfig to and from a JSON object. Deserializing wraps the object in
 * DeserializedMobilityIntervalSettings. Each of its properties is read once, at construction, and
 * falls back to DefaultCellHintConfig when its key is absent. Serializing writes all nine values.
 * Several JSON keys differ from the property names, so the reading and writing key lists must be
 * changed together to keep round trips intact.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellHintConfig
import com.zalrobex.weplansdk.CellHintConfig.DefaultCellHintConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class MobilityIntervalSettingsSerializer : ItemSerializer<CellHintConfig> {

    class DeserializedMobilityIntervalSettings(
        json: JsonObject
    ): CellHintConfig {

        /**
         * Only a missing key triggers the default, so {"isEnabled":false} gives a disabled config
         * with every other value taken from DefaultCellHintConfig. A key that is present but holds
         * a non-numeric value throws instead.
         */
        override val isEnabled: Boolean =
            json.get("isEnabled")?.asBoolean ?: DefaultCellHintConfig.isEnabled
        /**
         * The key drops the word For (minWindowsMobilityChange), both here and in serialize.
         */
        override val minWindowsForMobilityChange: Int =
            json.get("minWindowsMobilityChange")?.asInt ?: DefaultCellHintConfig.minWindowsForMobilityChange
        override val hintMaxTimeCellMinutes: Int =
            json.get("hintMaxTimeCellMinutes")?.asInt ?: DefaultCellHintConfig.hintMaxTimeCellMinutes
        override val hintNeighboringCellsMin: Int =
            json.get("hintNeighboringCellsMin")?.asInt ?: DefaultCellHintConfig.hintNeighboringCellsMin
        override val hintCellsMinForInVehicle: Int =
            json.get("hintCellsMinInVehicle")?.asInt ?: DefaultCellHintConfig.hintCellsMinForInVehicle
        override val hintCellsMaxForStill: Int =
            json.get("hintCellsMaxStill")?.asInt ?: DefaultCellHintConfig.hintCellsMaxForStill
        override val hintConcentratedCellsMinForInVehicle: Int =
            json.get("hintConcentratedCellsMinInVehicle")?.asInt
                ?: DefaultCellHintConfig.hintConcentratedCellsMinForInVehicle

        /**
         * This is the only floating-point field; it is read with asDouble and written as a Double,
         * so a fractional value survives a round trip.
         */
        override val triggerLockGpsSpeed: Double =
            json.get("triggerLockGpsSpeed")?.asDouble ?: DefaultCellHintConfig.triggerLockGpsSpeed
        override val unlockStillLocationDistance: Int =
            json.get("unlockStillLocationDistance")?.asInt ?: DefaultCellHintConfig.unlockStillLocationDistance
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellHintConfig? {
        if (json == null) return null
        return DeserializedMobilityIntervalSettings(json as JsonObject)
    }

    override fun serialize(
        src: CellHintConfig?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        // Every property is written, defaults included, so the output no longer shows which values
        // came from the original JSON.
        result.addProperty("isEnabled", src.isEnabled)
        result.addProperty("minWindowsMobilityChange", src.minWindowsForMobilityChange)
        result.addProperty("hintMaxTimeCellMinutes", src.hintMaxTimeCellMinutes)
        result.addProperty("hintNeighboringCellsMin", src.hintNeighboringCellsMin)
        result.addProperty("hintCellsMinInVehicle", src.hintCellsMinForInVehicle)
        result.addProperty("hintCellsMaxStill", src.hintCellsMaxForStill)
        result.addProperty("hintConcentratedCellsMinInVehicle", src.hintConcentratedCellsMinForInVehicle)

        result.addProperty("triggerLockGpsSpeed", src.triggerLockGpsSpeed)
        result.addProperty("unlockStillLocationDistance", src.unlockStillLocationDistance)
        return result
    }

}
