package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputSessionStatisticsStat
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputStat
import com.zalrobex.sdk.stats.domain.throughput.global.date
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputType
import com.j256.ormlite.field.DatabaseField

/**
 * The columns of one throughput sample: how much data moved, in which direction, for how long,
 * and under which connection, coverage and mobility.
 */
internal abstract class BaseThroughputStatsEntity<DATA : ThroughputStat> : BaseEntity<DATA>(), ThroughputStat {

    internal object Field {
        const val THROUGHPUT = "throughput"
        const val CONNECTION = "connection"
        const val COVERAGE = "coverage"
        const val DURATION = "duration_millis"
        const val CONSUMPTION = "consumption_bytes"
        const val TYPE = "type"
        const val MOBILITY = "mobility"
        const val SESSION_STATS = "session_stats"
        const val WIFI_AVAILABLE = "wifi_available"
        const val CELL_AVAILABLE = "cell_available"
    }

    /**
     * A text copy of the throughput for people reading the file; nothing reads it back.
     */
    @DatabaseField(columnName = Field.THROUGHPUT)
    var localThroughput: String? = null

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.COVERAGE)
    var localCoverage: CoverageStat = CoverageStat.COVERAGE_UNKNOWN

    @DatabaseField(columnName = Field.DURATION)
    var localDuration: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.CONSUMPTION)
    var localConsumption: DataConsumption = DataConsumption.get(0)

    @DatabaseField(columnName = Field.TYPE)
    var localType: ThroughputType = ThroughputType.Unknown

    @DatabaseField(columnName = Field.MOBILITY)
    var localMobility: MobilityStat = MobilityStat.UNKNOWN

    @DatabaseField(columnName = Field.SESSION_STATS)
    var localStats: ThroughputSessionStatisticsStat? = null

    @DatabaseField(columnName = Field.WIFI_AVAILABLE)
    var localWifiAvailable: Boolean = false

    @DatabaseField(columnName = Field.CELL_AVAILABLE)
    var localCellAvailable: Boolean = false

    override fun bind(data: DATA) {
        init(data.date)

        this.localThroughput = data.throughputReadable
        this.localConnection = data.connection
        this.localCoverage = data.coverage
        this.localDuration = data.duration
        this.localConsumption = data.dataConsumption
        this.localType = data.type
        this.localMobility = data.mobility
        this.localStats = data.sessionStats
        this.localWifiAvailable = data.isWifiDataAvailable
        this.localCellAvailable = data.isCellDataAvailable
    }

    override val type: ThroughputType get() = localType

    override val duration: TimeDuration get() = localDuration

    override val dataConsumption: DataConsumption get() = localConsumption

    override val connection: ConnectionStat get() = localConnection

    override val mobility: MobilityStat get() = localMobility

    override val coverage: CoverageStat get() = localCoverage

    override val sessionStats: ThroughputSessionStatisticsStat? get() = localStats

    override val isWifiDataAvailable: Boolean get() = localWifiAvailable

    override val isCellDataAvailable: Boolean get() = localCellAvailable
}
