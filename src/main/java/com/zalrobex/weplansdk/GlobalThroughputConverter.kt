/*
 * Converts a TrafficStats3 record into a GlobalThroughputStat by wrapping it in a view. The view
 * converts a field each time a property is read. It calls back into the converter only to map the
 * traffic direction, and uses extension converters for connection, coverage, mobility and session
 * stats.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.domain.throughput.global.GlobalThroughputStat
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputSessionStatisticsStat
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputType
import com.zalrobex.weplansdk.toThroughputSessionStatisticsStat as toThroughputSessionStat
import com.zalrobex.utils.date.WeplanDate

class GlobalThroughputConverter : ModelStatConverter<TrafficStats3, GlobalThroughputStat> {

    override fun parse(from: TrafficStats3): GlobalThroughputStat {
        // No conversion happens here; each property getter of the wrapper redoes its conversion on
        // every read.
        return GlobalThroughputStatImpl(from, this)
    }

    /**
     * Maps directions one to one; because the when is used as a value, a new TrafficDirection
     * constant must be handled here before this compiles.
     */
    private fun toThroughputType(direction: TrafficStats3.TrafficDirection) =
        when (direction) {
            TrafficStats3.TrafficDirection.Download -> ThroughputType.Download
            TrafficStats3.TrafficDirection.Upload -> ThroughputType.Upload
            TrafficStats3.TrafficDirection.Unknown -> ThroughputType.Unknown
        }

    /**
     * Names TrafficStats3 as the input type this converter accepts.
     */
    override fun getFromClazz() = TrafficStats3::class.java

    private class GlobalThroughputStatImpl(
        private val stats: TrafficStats3,
        private val converter: GlobalThroughputConverter
    ) : GlobalThroughputStat {

        override val connection: ConnectionStat
            get() = stats.connection.toConnectionStat()

        override val coverage: CoverageStat
            get() = stats.network.coverage.toCoverageStat()

        override val dataConsumption: DataConsumption
            get() = DataConsumption.get(stats.bytes)

        override fun getDate(): WeplanDate
            = stats.date

        override val duration: TimeDuration
            get() = TimeDuration.get(stats.durationInMillis)

        override val foregroundPackageName: String
            get() = stats.foregroundPackageName

        override val mobility: MobilityStat
            get() = stats.mobility.toMobilityStat()

        /**
         * Null when the record has no session stats; otherwise converted through the aliased
         * toThroughputSessionStatisticsStat extension.
         */
        override val sessionStats: ThroughputSessionStatisticsStat?
            get() = stats.sessionStats?.toThroughputSessionStat()

        override val type: ThroughputType
            get() = converter.toThroughputType(stats.type)

        /**
         * Availability is only a null check on the raw cell and Wi-Fi data; their contents are not
         * inspected.
         */
        override val isCellDataAvailable: Boolean
            get() = stats.cellSdk != null

        override val isWifiDataAvailable: Boolean
            get() = stats.wifiData != null
    }
}
