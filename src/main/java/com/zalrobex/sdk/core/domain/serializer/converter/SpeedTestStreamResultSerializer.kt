package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.DataUsageSummary
import com.zalrobex.weplansdk.Report
import com.zalrobex.weplansdk.SpeedTestError
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a speed test stream Report to and from JSON. The stats and the optional error are
 * nested objects written by their own serializers; a null error leaves its key out.
 */
internal class SpeedTestStreamResultSerializer : ItemSerializer<Report> {

    companion object {
        private val statsSerializer = SpeedTestStreamStatsSerializer()
        private val errorSerializer = SpeedTestStreamErrorSerializer()
    }

    class DeserializedSpeedTestStreamResult(
        json: JsonObject,
        context: JsonDeserializationContext
    ): Report {
        override val error: SpeedTestError? =
            json.get("error")?.let { errorSerializer.deserialize(it, SpeedTestError::class.java, context) }
        override val stats: DataUsageSummary =
            statsSerializer.deserialize(json.get("stats"), DataUsageSummary::class.java, context)!!
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Report? {
        if (json == null) return null
        return DeserializedSpeedTestStreamResult(json as JsonObject, context)
    }

    override fun serialize(
        src: Report?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        src.error?.let { result.add("error", errorSerializer.serialize(it, SpeedTestError::class.java, context)) }
        result.add("stats", statsSerializer.serialize(src.stats, DataUsageSummary::class.java, context))
        return result
    }

}
