/*
 * Serializes throughput session statistics to JSON and reads them back with a shared Gson
 * instance.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.ThroughputSessionStatsSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

interface ThroughputSessionStats {
    val averageBytes: Double
    val medianBytes: Double
    val standardDeviationBytes: Double
    val minBytes: Long
    val maxBytes: Long
    val sumBytes: Long
    val snapshotCount: Int

    /**
     * Passing the interface type lets Gson pick the registered adapter whatever the concrete class
     * of this object is.
     */
    fun toJsonString(): String = serializer.toJson(this, ThroughputSessionStats::class.java)

    companion object {
        // Built on first use, and only fields marked with Expose are serialized unless the
        // registered adapter handles them.
        private val serializer: Gson by lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(ThroughputSessionStats::class.java, ThroughputSessionStatsSerializer())
                .create()
        }
        fun toJsonString(stats: ThroughputSessionStats): String = serializer.toJson(stats, ThroughputSessionStats::class.java)

        // A null input returns null without calling Gson.
        fun fromJsonString(value: String?): ThroughputSessionStats? = value?.run {
            serializer.fromJson(this, ThroughputSessionStats::class.java)
        }
    }
}
