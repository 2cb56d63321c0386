package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.ThroughputSettings2
import com.zalrobex.weplansdk.ThroughputSettings2.DefaultThroughputSettings

/**
 * Converts ThroughputSettings2 to and from JSON. A missing key takes its DefaultThroughputSettings
 * value.
 */
internal class GlobalThroughputSettingsSerializer : ItemSerializer<ThroughputSettings2> {

    class DeserializedGlobalThroughputSettings(
        json: JsonObject
    ): ThroughputSettings2 {

        override val maxSnapshotsPerSession: Int =
            json.get("maxSnapshotsPerSession")?.asInt ?: DefaultThroughputSettings.maxSnapshotsPerSession
        override val maxInvalidEventsPerSession: Int =
            json.get("maxInvalidEventsPerSession")?.asInt ?: DefaultThroughputSettings.maxInvalidEventsPerSession
        override val thresholdDownloadBytes: Long =
            json.get("thresholdDownloadBytes")?.asLong ?: DefaultThroughputSettings.thresholdDownloadBytes
        override val minTotaDownloadBytes: Long =
            json.get("minTotaDownloadBytes")?.asLong ?: DefaultThroughputSettings.minTotaDownloadBytes
        override val thresholdUploadBytes: Long =
            json.get("thresholdUploadBytes")?.asLong ?: DefaultThroughputSettings.thresholdUploadBytes
        override val minTotaUploadBytes: Long =
            json.get("minTotaUploadBytes")?.asLong ?: DefaultThroughputSettings.minTotaUploadBytes
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ThroughputSettings2? {
        if (json == null) return null
        return DeserializedGlobalThroughputSettings(json as JsonObject)
    }

    override fun serialize(
        src: ThroughputSettings2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("maxSnapshotsPerSession", src.maxSnapshotsPerSession)
        result.addProperty("maxInvalidEventsPerSession", src.maxInvalidEventsPerSession)
        result.addProperty("thresholdDownloadBytes", src.thresholdDownloadBytes)
        result.addProperty("minTotaDownloadBytes", src.minTotaDownloadBytes)
        result.addProperty("thresholdUploadBytes", src.thresholdUploadBytes)
        result.addProperty("minTotaUploadBytes", src.minTotaUploadBytes)
        return result
    }

}
