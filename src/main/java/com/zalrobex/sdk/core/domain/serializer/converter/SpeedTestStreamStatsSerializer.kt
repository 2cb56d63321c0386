package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.DataUsageSummary
import com.zalrobex.weplansdk.ThroughputSessionStats
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts DataUsageSummary to and from JSON: the ThroughputSessionStats keys plus the time per
 * snapshot, the total time and the start and end dates in millis.
 */
internal class SpeedTestStreamStatsSerializer : ItemSerializer<DataUsageSummary> {

    companion object {
        private val sessionStatsSerializer = ThroughputSessionStatsSerializer()
    }

    class DeserializedSpeedTestStreamStats(
        json: JsonObject
    ): DataUsageSummary,
        ThroughputSessionStats by ThroughputSessionStatsSerializer.DeserializedThroughputSessionStats(json) {
        private val timePerSnapshot: Long = json.get("timePerSnapshot").asLong
        override val totalTime: Long = json.get("totalTime").asLong
        override val startDate: WeplanDate = WeplanDate(json.get("startDate").asLong)
        override val endDate: WeplanDate = WeplanDate(json.get("endDate").asLong)

        override fun getTimePerSnapshot(): Long = timePerSnapshot
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DataUsageSummary? {
        if (json == null) return null
        return DeserializedSpeedTestStreamStats(json as JsonObject)
    }

    override fun serialize(
        src: DataUsageSummary?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = sessionStatsSerializer.serialize(src, typeOfSrc, context) as JsonObject
        result.addProperty("timePerSnapshot", src.getTimePerSnapshot())
        result.addProperty("totalTime", src.totalTime)
        result.addProperty("startDate", src.startDate.millis)
        result.addProperty("endDate", src.endDate.millis)
        return result
    }

}
