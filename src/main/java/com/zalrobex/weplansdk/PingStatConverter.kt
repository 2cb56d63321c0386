/*
 * Adapts a PingSnapshot to the stats-layer PingStat interface without building a new data object.
 * parse wraps the snapshot and its ping result in PingStatWrapper, whose getters read those
 * references on every call and convert context fields through their to...Stat helpers. Nested
 * stats come through StatsWrapper, which hands out small wrappers for jitter, latency and packet
 * figures over the same PingStats object. The converter itself is passed to each PingStatWrapper
 * so it can reach the private toStats helper.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.ping.PingStat
import com.zalrobex.utils.date.WeplanDate

class PingStatConverter: ModelStatConverter<PingSnapshot, PingStat> {
    override fun parse(from: PingSnapshot): PingStat {
        // pingInfo is passed next to the snapshot so ping fields are read from it directly and
        // context fields from the snapshot.
        return PingStatWrapper(from.pingInfo, from, this)
    }

    override fun getFromClazz(): Class<PingSnapshot> = PingSnapshot::class.java

    class PingStatWrapper(
        private val pingInfo: PingResult,
        private val snapshot: PingSnapshot,
        private val converter: PingStatConverter
    ): PingStat {
        override fun getCallStatus(): com.zalrobex.sdk.stats.domain.model.CallStatusStat = snapshot.callStatus.toCallStatusStat()

        override fun getConnection(): com.zalrobex.sdk.stats.domain.model.ConnectionStat = snapshot.connection.toConnectionStat()

        override fun getCount(): Int = pingInfo.count

        override fun getCoverage(): com.zalrobex.sdk.stats.domain.model.CoverageStat = snapshot.network.coverage.toCoverageStat()

        override fun getDate(): WeplanDate = snapshot.date

        override fun getError(): String? = pingInfo.error

        /**
         * A missing exit value is reported as -1.
         */
        override fun getExitValue(): Int = pingInfo.exitValue.value ?: -1

        override fun getInterval(): com.zalrobex.sdk.stats.domain.model.TimeDuration =
            com.zalrobex.sdk.stats.domain.model.TimeDuration.get(pingInfo.interval)

        /**
         * A null ip becomes an empty string, as does a null url in getUrl.
         */
        override fun getIp(): String = pingInfo.ip ?: ""
        override fun getMobility(): com.zalrobex.sdk.stats.domain.model.MobilityStat = snapshot.mobility.toMobilityStat()

        override fun getScreenStatus(): com.zalrobex.sdk.stats.domain.model.ScreenStat = snapshot.screenState.toScreenStat()

        /**
         * Returns null when the ping result has no stats, otherwise a new StatsWrapper on each
         * call.
         */
        override fun getStats(): PingStat.Stats? = converter.toStats(pingInfo.stats)

        override fun getUrl(): String = pingInfo.url ?: ""

    }

    /**
     * Each getter creates a new wrapper over the same PingStats, and those wrappers read the
     * fields at call time.
     */
    class StatsWrapper(
        private val stats: PingResult.PingStats
    ): PingStat.Stats {
        override fun getJitter(): PingStat.Stats.Jitter = JitterWrapper(stats)
        override fun getLatencyInfo(): PingStat.Stats.Latency = LatencyWrapper(stats)
        override fun getPacketInfo(): PingStat.Stats.Packet = PacketWrapper(stats)

        class JitterWrapper(
            private val stats: PingResult.PingStats
        ): PingStat.Stats.Jitter {
            override fun getAvg(): Double = stats.jitter.avg

            override fun getMax(): Double = stats.jitter.max

            override fun getMin(): Double = stats.jitter.min

        }

        class LatencyWrapper(
            private val stats: PingResult.PingStats
        ): PingStat.Stats.Latency {
            override fun getAvg(): Double = stats.latencyInfo.avg

            override fun getMDev(): Double = stats.latencyInfo.mDev

            override fun getMax(): Double = stats.latencyInfo.max

            override fun getMin(): Double = stats.latencyInfo.min

        }

        class PacketWrapper(
            private val stats: PingResult.PingStats
        ): PingStat.Stats.Packet {
            override fun getLoss(): Double = stats.packetInfo.loss

            override fun getReceived(): Int = stats.packetInfo.received

            override fun getTime(): Int = stats.packetInfo.time

            override fun getTransmitted(): Int = stats.packetInfo.transmitted

        }
    }

    /**
     * Null in, null out; PingStatWrapper reaches this private helper through its converter
     * reference.
     */
    private fun toStats(stats: PingResult.PingStats?): PingStat.Stats? {
        return stats?.let { StatsWrapper(it) }
    }

}
