package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.throughput.speedtest.SpeedTestStat
import com.j256.ormlite.field.DatabaseField

/**
 * Stores one speed test result; a measurement the test did not give stays null.
 */
internal class SpeedTestStatsEntity : BaseEntity<SpeedTestStat>(), SpeedTestStat {

    internal object Field {
        const val CONNECTION = "connection"
        const val COVERAGE = "coverage"
        const val SERVER = "server"
        const val LATENCY = "latency"
        const val JITTER = "jitter"
        const val PING_SUCCESS = "ping_success"
        const val PING_TOTAL = "ping_total"
        const val DOWNLOAD = "download"
        const val UPLOAD = "upload"
    }

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.COVERAGE)
    var localCoverage: CoverageStat = CoverageStat.COVERAGE_UNKNOWN

    @DatabaseField(columnName = Field.SERVER)
    var localServer: String = ""

    @DatabaseField(columnName = Field.LATENCY)
    var localLatency: Double? = null

    @DatabaseField(columnName = Field.JITTER)
    var localJitter: Double? = null

    @DatabaseField(columnName = Field.PING_SUCCESS)
    var localPingSuccess: Int = 0

    @DatabaseField(columnName = Field.PING_TOTAL)
    var localPingTotal: Int = 0

    @DatabaseField(columnName = Field.DOWNLOAD)
    var localDownload: Double? = null

    @DatabaseField(columnName = Field.UPLOAD)
    var localUpload: Double? = null

    override fun bind(data: SpeedTestStat) {
        init(data.date)

        this.localConnection = data.connection
        this.localCoverage = data.coverage
        this.localServer = data.server
        this.localLatency = data.latency
        this.localJitter = data.jitter
        this.localPingSuccess = data.pingSuccess
        this.localPingTotal = data.pingTotal
        this.localDownload = data.downloadThroughput
        this.localUpload = data.uploadThroughput
    }

    override fun getConnection(): ConnectionStat = localConnection

    override fun getCoverage(): CoverageStat = localCoverage

    override fun getServer(): String = localServer

    override fun getLatency(): Double? = localLatency

    override fun getJitter(): Double? = localJitter

    override fun getPingSuccess(): Int = localPingSuccess

    override fun getPingTotal(): Int = localPingTotal

    override fun getDownloadThroughput(): Double? = localDownload

    override fun getUploadThroughput(): Double? = localUpload
}
