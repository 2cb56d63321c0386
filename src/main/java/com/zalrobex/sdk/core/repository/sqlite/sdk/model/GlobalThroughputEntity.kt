/*
 * Maps each TrafficStats3 field to its own column: setCustomData writes them and the overriding
 * getters read them back, while EventSyncableEntity handles the shared snapshot columns. The
 * network is kept as two ints, its value and its coverage generation, and CellNetworkFactory
 * rejoins them on read. Settings and session stats are JSON strings, and the byte histogram is a
 * JSON array handled by a shared Gson instance.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.CellDataCoverage
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.ThroughputSessionStats
import com.zalrobex.weplansdk.ThroughputSettings2 as ThroughputSettings
import com.zalrobex.weplansdk.TrafficStats3
import com.zalrobex.weplansdk.TrafficStats3.TrafficDirection.Companion.toTrafficDir
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.google.gson.GsonBuilder

/**
 * One row per TrafficStats3 sample. It reuses the event columns of EventSyncableEntity and adds the
 * throughput-specific ones.
 */
@DatabaseTable(tableName = "global_throughput")
class GlobalThroughputEntity: EventSyncableEntity<TrafficStats3>(), CellDataCoverage {

    object Field {
        const val NETWORK = "network"
        const val COVERAGE = "coverage"
        const val TYPE: String = "type"
        const val DURATION: String = "duration"
        const val BYTES: String = "bytes"
        const val SETTINGS: String = "settings"
        const val STATS: String = "sesion_stats"
        const val FOREGROUND_PACKAGE_NAME: String = "foreground_package_name"
        const val BYTES_HISTOGRAM = "bytes_histogram"
    }

    @DatabaseField(columnName = Field.NETWORK)
    private var network: Int = 0

    /**
     * Paired with network so getNetwork can rebuild the full network type.
     */
    @DatabaseField(columnName = Field.COVERAGE)
    private var coverage: Int = CoverageType.COVERAGE_UNKNOWN.generation

    @DatabaseField(columnName = Field.TYPE)
    private var typeValue: Int = 0

    @DatabaseField(columnName = Field.DURATION)
    private var duration: Long = 0

    @DatabaseField(columnName = Field.BYTES)
    private var bytes: Long = 0

    @DatabaseField(columnName = Field.SETTINGS)
    private var settings: String? = null

    @DatabaseField(columnName = Field.STATS)
    private var sessionStats: String? = null

    @DatabaseField(columnName = Field.FOREGROUND_PACKAGE_NAME)
    private var foregroundAppPackage: String = "com.unknown"

    /**
     * Defaults to an empty JSON array, so a row without a histogram still parses to an empty list.
     */
    @DatabaseField(columnName = Field.BYTES_HISTOGRAM)
    private var bytesHistogram: String = "[]"

    companion object {
        private val gson = GsonBuilder().create()
        /**
         * The TypeToken keeps the List<Long> element type that erasure would drop, so Gson reads
         * the numbers back as Long.
         */
        private val bytesHistogramType = object : TypeToken<List<Long>>(){}.type
    }

    override fun setCustomData(syncableInfo: TrafficStats3) {
        this.network = syncableInfo.getNetwork().value
        this.coverage = syncableInfo.getNetwork().coverage.generation
        this.typeValue = syncableInfo.getType().getCode()
        this.duration = syncableInfo.getDurationInMillis()
        this.bytes = syncableInfo.getBytes()
        this.settings = syncableInfo.getSettings().toJsonString()
        // This is null when the sample has no session stats, and getSessionStats then passes null
        // to the parser.
        this.sessionStats = syncableInfo.getSessionStats()?.toJsonString()
        this.foregroundAppPackage = syncableInfo.getForegroundPackageName()
        // A histogram of 10, 250 and 0 bytes is stored as the text [10,250,0].
        this.bytesHistogram = gson.toJson(syncableInfo.getBytesHistogram(), bytesHistogramType)
    }

    override fun getType(): TrafficStats3.TrafficDirection {
        return typeValue.toTrafficDir()
    }

    override fun getDurationInMillis(): Long {
        return duration
    }

    override fun getBytes(): Long {
        return bytes
    }

    override fun getNetwork(): NetworkType2 {
        return NetworkType2.CellNetworkFactory.create(network, coverage)
    }

    /**
     * When fromJson returns null, DefaultThroughputSettings is returned instead.
     */
    override fun getSettings(): ThroughputSettings {
        return ThroughputSettings.fromJson(settings)
            ?: ThroughputSettings.DefaultThroughputSettings
    }

    override fun getSessionStats(): ThroughputSessionStats? {
        return ThroughputSessionStats.fromJsonString(sessionStats)
    }

    override fun getForegroundPackageName(): String {
        return foregroundAppPackage
    }

    override fun getBytesHistogram(): List<Long> {
        // An empty string skips Gson and yields an empty list; any other text must be a JSON array
        // of numbers.
        return if (bytesHistogram.isNotEmpty()) {
            gson.fromJson(bytesHistogram, bytesHistogramType)
        } else {
            emptyList()
        }
    }

    /**
     * Exposes the row id inherited from the syncable base.
     */
    fun getId(): Int = this.rowId
}
