/*
 * Describes a ping metric that converts itself to and from JSON through one serializer, shared by
 * all implementations and created on first use. fromJsonString returns null for null input without
 * touching the serializer.
 */
package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken

interface SerializableMetric {
    fun getVersion(): Int

    fun getCount(): Int

    fun getJitter(): PingResult.PingStats.Jitter

    fun getLatency(): PingResult.PingStats.LatencyInfo

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {
        private val serializer: Serializer<SerializableMetric> by lazy { SerializerFactory.createAdapter(SerializableMetric::class.java) }

        init {
            object : TypeToken<List<SerializableMetric>>() {}
        }

        fun fromJsonString(jsonString: String?): SerializableMetric? {
            return jsonString?.let { serializer.fromJson(it) }
        }
    }
}
