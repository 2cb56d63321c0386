package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.IntensityLevel
import com.zalrobex.weplansdk.LocationSettingsRepository.LocationProfileConfig
import com.zalrobex.weplansdk.LocationSettingsRepository.LocationProfileConfig.DefaultLocationProfileConfig

/**
 * Converts LocationProfileConfig to and from JSON. Each level is stored by its value ("low",
 * "balanced"...); a missing key takes its DefaultLocationProfileConfig level.
 */
internal class LocationProfileConfigSerializer : ItemSerializer<LocationProfileConfig> {

    class DeserializedLocationProfileConfig(
        json: JsonObject
    ): LocationProfileConfig {

        override val appForeground: IntensityLevel = json.level("appForeground", DefaultLocationProfileConfig.appForeground)
        override val coverageOff: IntensityLevel = json.level("coverageOff", DefaultLocationProfileConfig.coverageOff)
        override val coverageNull: IntensityLevel = json.level("coverageNull", DefaultLocationProfileConfig.coverageNull)
        override val coverageLimited: IntensityLevel = json.level("coverageLimited", DefaultLocationProfileConfig.coverageLimited)
        override val unknownProfile: IntensityLevel = json.level("unknownProfile", DefaultLocationProfileConfig.unknownProfile)
        override val stillProfile: IntensityLevel = json.level("stillProfile", DefaultLocationProfileConfig.stillProfile)
        override val walkingProfile: IntensityLevel = json.level("walkingProfile", DefaultLocationProfileConfig.walkingProfile)
        override val onFootProfile: IntensityLevel = json.level("onFootProfile", DefaultLocationProfileConfig.onFootProfile)
        override val inVehicleProfile: IntensityLevel = json.level("inVehicleProfile", DefaultLocationProfileConfig.inVehicleProfile)
        override val onBicycleProfile: IntensityLevel = json.level("onBicycleProfile", DefaultLocationProfileConfig.onBicycleProfile)
        override val tiltingProfile: IntensityLevel = json.level("tiltingProfile", DefaultLocationProfileConfig.tiltingProfile)
        override val runningProfile: IntensityLevel = json.level("runningProfile", DefaultLocationProfileConfig.runningProfile)

        private fun JsonObject.level(key: String, default: IntensityLevel): IntensityLevel =
            this.get(key)?.asString?.let { IntensityLevel.fromValue(it) } ?: default
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocationProfileConfig? {
        if (json == null) return null
        return DeserializedLocationProfileConfig(json as JsonObject)
    }

    override fun serialize(
        src: LocationProfileConfig?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("appForeground", src.appForeground.value)
        result.addProperty("coverageOff", src.coverageOff.value)
        result.addProperty("coverageNull", src.coverageNull.value)
        result.addProperty("coverageLimited", src.coverageLimited.value)
        result.addProperty("unknownProfile", src.unknownProfile.value)
        result.addProperty("stillProfile", src.stillProfile.value)
        result.addProperty("walkingProfile", src.walkingProfile.value)
        result.addProperty("onFootProfile", src.onFootProfile.value)
        result.addProperty("inVehicleProfile", src.inVehicleProfile.value)
        result.addProperty("onBicycleProfile", src.onBicycleProfile.value)
        result.addProperty("tiltingProfile", src.tiltingProfile.value)
        result.addProperty("runningProfile", src.runningProfile.value)
        return result
    }

}
