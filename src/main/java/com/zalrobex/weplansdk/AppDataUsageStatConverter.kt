/*
 * Turns a TimedNetworkEvent into an AppDataUsageStat. The event is wrapped in
 * AppDataUsageStatImpl, which reads the event's coverage once. Each coverage-specific getter then
 * returns the event's totals only in the bucket matching that coverage and zero in every other
 * bucket. asStat() then builds the stat from these getters. The Wi-Fi getters are not gated by
 * coverage.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.data.AppDataUsageStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

class AppDataUsageStatConverter : ModelStatConverter<TimedNetworkEvent, AppDataUsageStat> {

    /**
     * Tells the caller which source type this converter accepts.
     */
    override fun getFromClazz(): Class<TimedNetworkEvent> {
        return TimedNetworkEvent::class.java
    }

    /**
     * Builds a fresh wrapper per event, so no state is shared between conversions.
     */
    override fun parse(from: TimedNetworkEvent): AppDataUsageStat {
        return AppDataUsageStatImpl(from).asStat()
    }

    internal class AppDataUsageStatImpl(private val event: TimedNetworkEvent) : AppDataUsageStatFields {
        /**
         * The coverage is read once at construction, so every getter classifies against the same
         * value even if the event's network changes later.
         */
        private val coverage: CoverageStat = event.network.coverage.toCoverageStat()

        private val is2G = coverage == CoverageStat.COVERAGE_2G
        private val is3G = coverage == CoverageStat.COVERAGE_3G
        private val is4G = coverage == CoverageStat.COVERAGE_4G
        /**
         * Any coverage other than the three named values, including ones not handled here, falls
         * into the unknown bucket. As a result, exactly one of the four flags is true.
         */
        private val isUnknown = !(is2G || is3G || is4G)

        override fun getAppName(): String {
            return event.appName
        }

        override fun getDate(): WeplanDate {
            return event.dateTime
        }

        /**
         * Example: for an event with 4G coverage and 3 launches, launches4G returns 3 and the 2G,
         * 3G and unknown launch getters return 0.
         */
        override fun getLaunches2G(): Int {
            return if (is2G) event.getLaunches() else 0
        }

        override fun getLaunches3G(): Int {
            return if (is3G) event.getLaunches() else 0
        }

        override fun getLaunches4G(): Int {
            return if (is4G) event.getLaunches() else 0
        }

        override fun getLaunchesUnknown(): Int {
            return if (isUnknown) event.getLaunches() else 0
        }

        /**
         * Mobile download bytes go to the single generation matching the coverage; for unknown
         * coverage they appear in getUnknownConsumptionDownload instead.
         */
        override fun getMobileConsumptionDownload2G(): DataConsumption {
            return DataConsumption.get(if (is2G) event.getMobileBytesIn() else 0)
        }

        override fun getMobileConsumptionDownload3G(): DataConsumption {
            return DataConsumption.get(if (is3G) event.getMobileBytesIn() else 0)
        }

        override fun getMobileConsumptionDownload4G(): DataConsumption {
            return DataConsumption.get(if (is4G) event.getMobileBytesIn() else 0)
        }

        override fun getMobileConsumptionUpload2G(): DataConsumption {
            return DataConsumption.get(if (is2G) event.getMobileBytesOut() else 0)
        }

        override fun getMobileConsumptionUpload3G(): DataConsumption {
            return DataConsumption.get(if (is3G) event.getMobileBytesOut() else 0)
        }

        override fun getMobileConsumptionUpload4G(): DataConsumption {
            return DataConsumption.get(if (is4G) event.getMobileBytesOut() else 0)
        }

        override fun getPackageName(): String {
            return event.packageName
        }

        /**
         * Roaming bytes use the same gating, but there is no unknown roaming bucket, so roaming
         * bytes on unknown coverage appear in none of these getters.
         */
        override fun getRoamingConsumptionDownload2G(): DataConsumption {
            return DataConsumption.get(if (is2G) event.getRoamingBytesIn() else 0)
        }

        override fun getRoamingConsumptionDownload3G(): DataConsumption {
            return DataConsumption.get(if (is3G) event.getRoamingBytesIn() else 0)
        }

        override fun getRoamingConsumptionDownload4G(): DataConsumption {
            return DataConsumption.get(if (is4G) event.getRoamingBytesIn() else 0)
        }

        override fun getRoamingConsumptionUpload2G(): DataConsumption {
            return DataConsumption.get(if (is2G) event.getRoamingBytesOut() else 0)
        }

        override fun getRoamingConsumptionUpload3G(): DataConsumption {
            return DataConsumption.get(if (is3G) event.getRoamingBytesOut() else 0)
        }

        override fun getRoamingConsumptionUpload4G(): DataConsumption {
            return DataConsumption.get(if (is4G) event.getRoamingBytesOut() else 0)
        }

        override fun getTimeUsage2G(): TimeDuration {
            return TimeDuration.get(if (is2G) event.getTimeUsage() else 0)
        }

        override fun getTimeUsage3G(): TimeDuration {
            return TimeDuration.get(if (is3G) event.getTimeUsage() else 0)
        }

        override fun getTimeUsage4G(): TimeDuration {
            return TimeDuration.get(if (is4G) event.getTimeUsage() else 0)
        }

        override fun getTimeUsageUnknown(): TimeDuration {
            return TimeDuration.get(if (isUnknown) event.getTimeUsage() else 0)
        }

        override fun getUid(): Int {
            return event.uid
        }

        /**
         * The unknown bucket reports mobile bytes, not roaming bytes, when the coverage matches
         * none of 2G, 3G or 4G.
         */
        override fun getUnknownConsumptionDownload(): DataConsumption {
            return DataConsumption.get(if (isUnknown) event.getMobileBytesIn() else 0)
        }

        override fun getUnknownConsumptionUpload(): DataConsumption {
            return DataConsumption.get(if (isUnknown) event.getMobileBytesOut() else 0)
        }

        /**
         * Wi-Fi bytes come from their own event counters and are passed through regardless of the
         * cellular coverage.
         */
        override fun getWifiConsumptionDownload(): DataConsumption {
            return DataConsumption.get(event.getWifiBytesIn())
        }

        override fun getWifiConsumptionUpload(): DataConsumption {
            return DataConsumption.get(event.getWifiBytesOut())
        }

        /**
         * Returns the event's launch count whatever the coverage, unlike the coverage-gated launch
         * getters above.
         */
        override fun getWifiLaunches(): Int {
            return event.getLaunches()
        }

        /**
         * As with launches, the full usage time is returned with no coverage check.
         */
        override fun getWifiTimeUsage(): TimeDuration {
            return TimeDuration.get(event.getTimeUsage())
        }

        override fun hasUsageStatsPermission(): Boolean {
            return event.hasUsageStatsPermission()
        }

    }
}
