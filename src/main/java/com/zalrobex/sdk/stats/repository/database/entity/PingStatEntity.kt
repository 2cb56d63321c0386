package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.domain.ping.PingStat
import com.j256.ormlite.field.DatabaseField

/**
 * Stores one ping run. The packet, latency and jitter figures are kept in column groups of their
 * own (packet_*, latency_*, jitter_*), each read back as a whole or not at all.
 */
internal class PingStatEntity : BaseEntity<PingStat>(), PingStat {

    internal object Field {
        const val URL = "url"
        const val IP = "ip"
        const val INTERVAL = "interval"
        const val COUNT = "count"
        const val CONNECTION = "connection"
        const val COVERAGE = "coverage"
        const val SCREEN = "screen"
        const val CALL_STATUS = "call_status"
        const val MOBILITY = "mobility"
        const val EXIT_VALUE = "exit_value"
        const val ERROR = "error"
    }

    @DatabaseField(columnName = Field.URL)
    var localUrl: String = ""

    @DatabaseField(columnName = Field.IP)
    var localIp: String = ""

    @DatabaseField(columnName = Field.INTERVAL)
    var localInterval: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.COUNT)
    var localCount: Int = 0

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    @DatabaseField(columnName = Field.COVERAGE)
    var localCoverage: CoverageStat = CoverageStat.COVERAGE_UNKNOWN

    @DatabaseField(columnName = Field.SCREEN)
    var localScreenStatus: ScreenStat = ScreenStat.Unknown

    @DatabaseField(columnName = Field.CALL_STATUS)
    var localCallStatus: CallStatusStat = CallStatusStat.Unknown

    @DatabaseField(columnName = Field.MOBILITY)
    var localMobility: MobilityStat = MobilityStat.UNKNOWN

    @DatabaseField(columnName = Field.EXIT_VALUE)
    var localExitValue: Int = 0

    @DatabaseField(columnName = Field.ERROR)
    var localError: String? = null

    var localPacketStat: PacketStat? = null

    var localLatencyStat: LatencyStat? = null

    var localJitterStat: JitterStat? = null

    override fun bind(data: PingStat) {
        init(data.date)

        this.localUrl = data.url
        this.localIp = data.ip
        this.localInterval = data.interval
        this.localCount = data.count
        this.localConnection = data.connection
        this.localCoverage = data.coverage
        this.localScreenStatus = data.screenStatus
        this.localCallStatus = data.callStatus
        this.localMobility = data.mobility
        this.localExitValue = data.exitValue
        this.localError = data.error
        this.localPacketStat = data.stats?.packetInfo?.let {
            PacketStat().apply {
                localTransmitted = it.transmitted
                localReceived = it.received
                localLoss = it.loss
                localTime = it.time
            }
        }
        this.localLatencyStat = data.stats?.latencyInfo?.let {
            LatencyStat().apply {
                localMin = it.min
                localMax = it.max
                localAvg = it.avg
                localMDev = it.mDev
            }
        }
        this.localJitterStat = data.stats?.jitter?.let {
            JitterStat().apply {
                localMin = it.min
                localMax = it.max
                localAvg = it.avg
            }
        }
    }

    override fun getUrl(): String = localUrl

    override fun getIp(): String = localIp

    override fun getCount(): Int = localCount

    override fun getInterval(): TimeDuration = localInterval

    override fun getConnection(): ConnectionStat = localConnection

    override fun getCoverage(): CoverageStat = localCoverage

    override fun getScreenStatus(): ScreenStat = localScreenStatus

    override fun getMobility(): MobilityStat = localMobility

    override fun getCallStatus(): CallStatusStat = localCallStatus

    override fun getExitValue(): Int = localExitValue

    override fun getError(): String? = localError

    override fun getStats(): PingStat.Stats = object : PingStat.Stats {
        override fun getPacketInfo(): PingStat.Stats.Packet? = localPacketStat
        override fun getLatencyInfo(): PingStat.Stats.Latency? = localLatencyStat
        override fun getJitter(): PingStat.Stats.Jitter? = localJitterStat
    }

    class PacketStat : PingStat.Stats.Packet {
        @DatabaseField(columnName = "packet_transmitted")
        var localTransmitted: Int = 0

        @DatabaseField(columnName = "packet_received")
        var localReceived: Int = 0

        @DatabaseField(columnName = "packet_loss")
        var localLoss: Double = 0.0

        @DatabaseField(columnName = "packet_time")
        var localTime: Int = 0

        override fun getTransmitted(): Int = localTransmitted
        override fun getReceived(): Int = localReceived
        override fun getLoss(): Double = localLoss
        override fun getTime(): Int = localTime
    }

    class LatencyStat : PingStat.Stats.Latency {
        @DatabaseField(columnName = "latency_min")
        var localMin: Double = 0.0

        @DatabaseField(columnName = "latency_max")
        var localMax: Double = 0.0

        @DatabaseField(columnName = "latency_avg")
        var localAvg: Double = 0.0

        @DatabaseField(columnName = "latency_mdev")
        var localMDev: Double = 0.0

        override fun getMin(): Double = localMin
        override fun getAvg(): Double = localAvg
        override fun getMax(): Double = localMax
        override fun getMDev(): Double = localMDev
    }

    class JitterStat : PingStat.Stats.Jitter {
        @DatabaseField(columnName = "jitter_min")
        var localMin: Double = 0.0

        @DatabaseField(columnName = "jitter_max")
        var localMax: Double = 0.0

        @DatabaseField(columnName = "jitter_avg")
        var localAvg: Double = 0.0

        override fun getMin(): Double = localMin
        override fun getAvg(): Double = localAvg
        override fun getMax(): Double = localMax
    }
}
