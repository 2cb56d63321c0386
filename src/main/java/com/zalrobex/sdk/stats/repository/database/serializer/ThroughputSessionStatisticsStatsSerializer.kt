/*
 * Converts throughput session statistics to and from Gson JSON. Six byte-valued figures are stored
 * as plain longs, and the snapshot count as a number, under the short keys in the companion. Both
 * directions share those keys, so renaming one stops older stored JSON from being read back.
 * Reading does not build the domain type directly: it wraps the object in
 * DeserializeThroughputStatsSession, which parses every field up front and exposes them through
 * the interface getters.
 */
package com.zalrobex.sdk.stats.repository.database.serializer

import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputSessionStatisticsStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ThroughputSessionStatisticsStatsSerializer : JsonSerializer<ThroughputSessionStatisticsStat>, JsonDeserializer<ThroughputSessionStatisticsStat> {

    override fun serialize(src: ThroughputSessionStatisticsStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                // Each DataConsumption is reduced to its bytes, so only the raw counts survive; no
                // decimal string is written, unlike ConsumptionSerializer.
                addProperty(SUM, src.sumBytes.bytes)
                addProperty(AVERAGE, src.averageBytes.bytes)
                addProperty(MIN, src.minBytes.bytes)
                addProperty(MAX, src.maxBytes.bytes)
                addProperty(SDEV, src.standardDeviationBytes.bytes)
                addProperty(MEDIAN, src.medianBytes.bytes)
                addProperty(COUNT, src.snapshotCount)
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ThroughputSessionStatisticsStat? {
        return if (json == null) {
            null
        } else {
            val consumption = json as JsonObject
            // All seven keys are read in the wrapper's constructor, so a missing or non-numeric
            // field fails here during deserialization, not later on a getter call.
            DeserializeThroughputStatsSession(consumption)
        }
    }

    companion object {
        private const val SUM = "sum"
        private const val AVERAGE = "avg"
        private const val MIN = "min"
        private const val MAX = "max"
        private const val SDEV = "sdev"
        private const val MEDIAN = "median"
        private const val COUNT = "count"
    }

    /**
     * Holds the parsed longs and the Int count as private fields. Each byte getter builds a new
     * DataConsumption from its stored long on every call, e.g. a stored "max" of 2048 yields
     * DataConsumption[2048] from getMaxBytes.
     */
    class DeserializeThroughputStatsSession(json: JsonObject): ThroughputSessionStatisticsStat {

        private val sum: Long = json.get(SUM).asLong
        private val average: Long = json.get(AVERAGE).asLong
        private val min: Long = json.get(MIN).asLong
        private val max: Long = json.get(MAX).asLong
        private val sdev: Long = json.get(SDEV).asLong
        private val median: Long = json.get(MEDIAN).asLong
        private val count: Int = json.get(COUNT).asInt

        override fun getAverageBytes(): DataConsumption {
            return DataConsumption[average]
        }

        override fun getMaxBytes(): DataConsumption {
            return DataConsumption[max]
        }

        override fun getMedianBytes(): DataConsumption {
            return DataConsumption[median]
        }

        override fun getMinBytes(): DataConsumption {
            return DataConsumption[min]
        }

        override fun getSnapshotCount(): Int {
            return count
        }

        override fun getStandardDeviationBytes(): DataConsumption {
            return DataConsumption[sdev]
        }

        override fun getSumBytes(): DataConsumption {
            return DataConsumption[sum]
        }
    }
}
