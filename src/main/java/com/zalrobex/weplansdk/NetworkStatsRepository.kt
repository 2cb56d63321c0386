/*
 * Reads traffic usage from Android's NetworkStatsManager and returns it as StatsBucket lists. Each
 * public method calls queryNetworkStats in summary or details mode, for mobile or Wi-Fi, then
 * drains the result through toBuckets. Mobile queries pass the subscriber id from
 * SubscriberIdDataSource, while Wi-Fi queries pass null. A failed query is logged and becomes an
 * empty list, so callers cannot tell an error from an interval with no traffic.
 */
package com.zalrobex.weplansdk

import android.app.usage.NetworkStats
import android.app.usage.NetworkStats.Bucket
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanInterval
import com.zalrobex.utils.logger.Logger

class NetworkStatsRepository(
    context: Context,
    private val subscriberIdDataSource: SubscriberIdDataSource
): NetworkStatsDataSource {

    /**
     * The system service is looked up on first use and then cached for the life of this
     * repository.
     */
    private val networkStatsManager: Lazy<NetworkStatsManager> = lazy {
        context.getSystemService(NetworkStatsManager::class.java)
    }

    private fun getNetworkStatsManager(): NetworkStatsManager {
        return networkStatsManager.value
    }

    /**
     * Returns null instead of throwing, so every caller can fall back to an empty list with the
     * elvis operator.
     */
    private fun queryNetworkStats(
        summary: Boolean,
        connectionType: Int,
        subscriberId: String? = null,
        interval: WeplanInterval
    ): NetworkStats? = try {
        // Summary mode aggregates usage over the whole interval, while details mode splits it into
        // time buckets. Both take the interval bounds as epoch milliseconds.
        if (summary) {
            getNetworkStatsManager().querySummary(
                connectionType,
                subscriberId,
                interval.startMillis,
                interval.endMillis
            )
        } else {
            getNetworkStatsManager().queryDetails(
                connectionType,
                subscriberId,
                interval.startMillis,
                interval.endMillis
            )
        }
    } catch (ex: Exception) {
        // Any exception, including a SecurityException when usage access is missing, is logged and
        // mapped to null.
        Logger.error(ex, "Error recovering network stats using NetworkStatsManager")
        null
    }

    /**
     * The subscriber id is fetched on every call, not cached, so a SIM change is picked up without
     * recreating the repository.
     */
    override fun getMobileSummary(interval: WeplanInterval): List<NetworkStatsDataSource.StatsBucket> {
        return queryNetworkStats(
            summary = true,
            connectionType = ConnectivityManager.TYPE_MOBILE,
            subscriberId = subscriberIdDataSource.getSubscriberId(),
            interval = interval
        )?.toBuckets() ?: emptyList()
    }

    /**
     * No subscriber id is given for Wi-Fi, so the default null argument applies.
     */
    override fun getWifiSummary(interval: WeplanInterval): List<NetworkStatsDataSource.StatsBucket> {
        return queryNetworkStats(
            summary = true,
            connectionType = ConnectivityManager.TYPE_WIFI,
            interval = interval
        )?.toBuckets() ?: emptyList()
    }

    override fun getMobileDetails(interval: WeplanInterval): List<NetworkStatsDataSource.StatsBucket> {
        return queryNetworkStats(
            summary = false,
            connectionType = ConnectivityManager.TYPE_MOBILE,
            subscriberId = subscriberIdDataSource.getSubscriberId(),
            interval = interval
        )?.toBuckets() ?: emptyList()
    }

    override fun getWifiDetails(interval: WeplanInterval): List<NetworkStatsDataSource.StatsBucket> {
        return queryNetworkStats(
            summary = false,
            connectionType = ConnectivityManager.TYPE_WIFI,
            interval = interval
        )?.toBuckets() ?: emptyList()
    }

    /**
     * Drains the NetworkStats once, in order. A new Bucket is made per step because getNextBucket
     * fills the object passed in. Reusing one would make every list entry share the last bucket's
     * data. The drained NetworkStats is closed.
     */
    private fun NetworkStats.toBuckets(): List<NetworkStatsDataSource.StatsBucket> {
        return mutableListOf<NetworkStatsDataSource.StatsBucket>().apply {
            while(hasNextBucket()) {
                add(NetworkStatsBucket(Bucket().also { getNextBucket(it) }))
            }
            close()
        }
    }

    /**
     * Each getter reads the wrapped Bucket on access; nothing is copied when the wrapper is built.
     */
    class NetworkStatsBucket(private val bucket: Bucket): NetworkStatsDataSource.StatsBucket {

        override val bytesIn: Long
            get() = bucket.rxBytes
        override val bytesOut: Long
            get() = bucket.txBytes
        /**
         * Bucket timestamps are epoch milliseconds, wrapped as WeplanDate.
         */
        override val endDate: WeplanDate
            get() = WeplanDate(bucket.endTimeStamp)
        /**
         * Only the default and foreground states are mapped. Any other state value, such as the
         * all-states constant, becomes Unknown.
         */
        override val importance: AppUsageData.DataUsage.UsageImportance
            get() = when (bucket.state) {
                Bucket.STATE_DEFAULT -> AppUsageData.DataUsage.UsageImportance.Default
                Bucket.STATE_FOREGROUND -> AppUsageData.DataUsage.UsageImportance.Foreground
                else -> AppUsageData.DataUsage.UsageImportance.Unknown
            }
        /**
         * When AndroidVersion.isMeteredSupported is false, the bucket field is not read and null
         * is returned. Values other than yes or no also map to null.
         */
        override val isMetered: Boolean?
            get() = if (AndroidVersion.isMeteredSupported()) {
                when (bucket.metered) {
                    Bucket.METERED_YES -> true
                    Bucket.METERED_NO -> false
                    else -> null
                }
            } else null
        /**
         * Follows the same pattern as isMetered, gated by isRoamingSupported.
         */
        override val isRoaming: Boolean?
            get() = if (AndroidVersion.isRoamingSupported()) {
                when (bucket.roaming) {
                    Bucket.ROAMING_YES -> true
                    Bucket.ROAMING_NO -> false
                    else -> null
                }
            } else null
        override val rxPackets: Long
            get() = bucket.rxPackets
        override val txPackets: Long
            get() = bucket.txPackets
        override val startDate: WeplanDate
            get() = WeplanDate(bucket.startTimeStamp)
        override val uid: Int
            get() = bucket.uid
    }
}
