/*
 * Describes one app's traffic record, split by network type (2G, 3G, 4G, Wi-Fi, unknown) into
 * bytes in and out, launches and usage time, along with IP range fields and a date. The nested
 * defaults object holds stateless helpers that implementations can delegate to; they derive totals
 * and presence checks from the per-network fields.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface AppDataUsageRecord : SdkInfo, DatableInfo {

    val datetime: WeplanDate
    val packageName: String
    val appName: String
    val uid: Int
    val granularity: Int
    val idIpRange: Int
    val ipRangeStart: String
    val ipRangeEnd: String
    val providerIpRange: String
    val bytesIn4G: Long
    val bytesIn3G: Long
    val bytesIn2G: Long
    val bytesInWifi: Long
    val bytesOut4G: Long
    val bytesOut3G: Long
    val bytesOut2G: Long
    val bytesOutWifi: Long
    val bytesInUnknown: Long
    val bytesOutUnknown: Long
    val launches2G: Int
    val launches3G: Int
    val launches4G: Int
    val launchesWifi: Int
    val launchesUnknown: Int
    val timeUsage2GInMillis: Long
    val timeUsage3GInMillis: Long
    val timeUsage4GInMillis: Long
    val timeUsageWifiInMillis: Long
    val timeUsageUnknownInMillis: Long
    val mnc: Int
    fun hasUsageStatsPermission(): Boolean
    fun hasWifiConsumption(): Boolean
    fun hasMobileConsumption(): Boolean

    override fun getDate(): WeplanDate

    /**
     * Helpers take the record as a parameter and read only its public members, so any
     * implementation can use them.
     */
    object AppDataUsageRecordDefaults {

        /**
         * Always reports the record as supported, whatever the record holds.
         */
        fun isNotSupported(record: AppDataUsageRecord): Boolean = false

        /**
         * Adds the five time buckets with plain Long addition; for example, 1000 + 0 + 2000 + 0 +
         * 500 gives 3500 ms.
         */
        fun getTotalTimeUsageMillis(record: AppDataUsageRecord): Long {
            return (record.timeUsage2GInMillis + record.timeUsage3GInMillis + record.timeUsage4GInMillis
                    + record.timeUsageWifiInMillis + record.timeUsageUnknownInMillis)
        }

        fun getTotalLaunches(record: AppDataUsageRecord): Int {
            return record.launches2G + record.launches3G + record.launches4G + record.launchesWifi + record.launchesUnknown
        }

        /**
         * True if either direction is above zero; zero or negative counters count as no traffic.
         */
        fun hasWifiBytes(record: AppDataUsageRecord): Boolean {
            return (record.bytesInWifi > 0 || record.bytesOutWifi > 0)
        }

        fun hasMobileBytes(record: AppDataUsageRecord): Boolean {
            // Checks only the 2G, 3G and 4G counters; unknown-network bytes are excluded here and
            // are checked separately by hasUnknownBytes.
            return record.bytesIn4G > 0 || record.bytesIn3G > 0 || record.bytesIn2G > 0 || record.bytesOut4G > 0 || record.bytesOut3G > 0 || record.bytesOut2G > 0
        }

        fun hasUnknownBytes(record: AppDataUsageRecord): Boolean {
            return (record.bytesOutUnknown > 0 || record.bytesInUnknown > 0)
        }

        /**
         * Delegates to the record's own consumption methods rather than the byte helpers above, so
         * the result follows each implementation; unknown-network traffic is not part of this
         * check.
         */
        fun hasConsumption(record: AppDataUsageRecord): Boolean {
            return record.hasWifiConsumption() || record.hasMobileConsumption()
        }

        fun getDatetimeOf(record: AppDataUsageRecord): WeplanDate {
            return record.datetime
        }
    }
}
