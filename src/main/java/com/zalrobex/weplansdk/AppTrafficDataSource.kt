/*
 * Builds a per-UID map of today's network traffic for a chosen set of app groups. getAppUsageMap
 * takes the groups from the location group repository and reads byte counters from TrafficStats.
 * When includeTethering is set, it also falls back to /proc/uid_stat counters and adds launch
 * counts and daily usage from the usage stats source. Entries with no activity are dropped, and
 * when includeTethering is off, tethering consumptions are added as their own entries.
 */
package com.zalrobex.weplansdk

import android.net.TrafficStats
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import com.zalrobex.weplansdk.AppInfo.AppType
import com.zalrobex.weplansdk.AppInfo.GlobalTetheringApp

class AppTrafficDataSource(private val appMarketShareRepository: LocationGroupRepository2,
                           private val usageStatsDataSourceProvider: UsageStatsProvider2,
                           private val tetheringRepository: TetheringConsumptionSource,
                           private val includeTethering: Boolean = true,
                           private val appFlags: List<AppType> = AppType.defaultList()): UsageRepository<AppTrafficDataSource.AppTrafficEntry> {

    private fun getTcpReceivedBytes(uId: Int): Long = readUidCounter(uId, "tcp_rcv")

    private fun getTcpSentBytes(uId: Int): Long = readUidCounter(uId, "tcp_snd")

    /**
     * Reads the first line of /proc/uid_stat/<uid>/<counterName> as a byte count; a missing file
     * or an empty first line gives 0, and an IOException is logged and also gives 0.
     */
    private fun readUidCounter(uId: Int, counterName: String): Long {
        return try {
            val uidStatDir = File("/proc/uid_stat/$uId")
            val statFile = File(uidStatDir, counterName)
            if (!statFile.exists()) return 0
            val reader = BufferedReader(FileReader(statFile))
            val line = reader.readLine()
            val result = line?.toLong() ?: 0L
            reader.close()
            return result
        } catch (e: IOException) {
            Logger.error(e, "getUidBytesFromFile error");
            0L
        }

    }

    override fun getAppUsageMap(): Map<Int, AppTrafficEntry> {
        val usageStatsDataSource = usageStatsDataSourceProvider.get()
        // A copy of the repository map, so adding the global tethering app under its uid changes
        // only this local map.
        val appInfoList = HashMap(appMarketShareRepository.getGroupsByType(appFlags)).apply {
            if (includeTethering) { // Adding tethering app traffic
                GlobalTetheringApp.let { this[it.uid] = it }
            }
        }

        val result = hashMapOf<Int, AppTrafficEntry>()
        // Usage queries cover the span from local midnight today up to now.
        val startOfDay = WeplanDate().withTimeAtStartOfDay().millis
        val now = WeplanDateUtils.nowMillis()

        // Without tethering both maps stay empty, so every entry gets a zero launch count and a
        // zero daily total.
        val usageMap = if (includeTethering) usageStatsDataSource.getAppLaunches(startOfDay, now) else emptyMap()
        val usageIntervalDaillyMap = if (includeTethering) usageStatsDataSource.getUsageStats(DataUsageRepository.DataUsageInterval.INTERVAL_DAILY, startOfDay, now) else emptyMap()

        appInfoList.forEach { (uId, appInfo) ->
            var bytesIn = TrafficStats.getUidRxBytes(uId)
            var bytesOut = TrafficStats.getUidTxBytes(uId)

            if (includeTethering) {
                // TrafficStats returns -1 (UNSUPPORTED) or 0 when it has no counter for the uid;
                // only then are the TCP files tried.
                if (bytesIn <= 0) {
                    // Fall back to the /proc/uid_stat counters
                    bytesIn = getTcpReceivedBytes(uId)
                }

                if (bytesOut <= 0) {
                    bytesOut = getTcpSentBytes(uId)
                }
            }


            val count = if (includeTethering) { usageMap[appInfo.packageName] ?: 0 } else 0
            val totalValueDaily = if (includeTethering) { usageIntervalDaillyMap[appInfo.packageName]?.getTotalValue() ?: 0L } else 0L
            // Shell and reserved system groups get fixed labels in place of the group's own name
            // and package.
            val (appName, packageName) = when (appInfo.type) {
                AppType.SYSTEM_SHELL -> Pair("System Shell", "system.shell")
                AppType.SYSTEM_RESERVED -> Pair("System Reserved", "system.reserved")
                else -> Pair(appInfo.appName, appInfo.packageName)
            }

            // An app is kept only if some value is positive: 0 bytes, 0 launches and 0 ms in
            // foreground drops it, while a single launch alone keeps it.
            if (bytesIn > 0L || bytesOut > 0L || count > 0 || totalValueDaily > 0) {
                result[uId] =
                    AppTrafficEntry(
                        appName,
                        packageName,
                        uId,
                        bytesIn,
                        bytesOut
                    ).addCount(count)
                        .addTotalValue(totalValueDaily)
            }
        }

        if (!includeTethering) {
            // Each tethering consumption is keyed by its status code, replacing any app entry
            // already stored under that same key.
            tetheringRepository.consumptions.forEach {
                it.tetheringStatus.apply {
                    result[code] = AppTrafficEntry(getTetheringLabel(), getPackageName(), code, it.bytesIn, it.bytesOut)
                }
            }
        }

        return result
    }

    class AppTrafficEntry(
        private val appName: String?,
        private val packageName: String?,
        private val uId: Int,
        private val bytesIn: Long,
        private val bytesOut: Long) : UsageRepository.AppUsageEntry {

        /**
         * Both start at 0 and only grow through addCount and addTotalValue, which return this so
         * calls can chain.
         */
        private var count: Int = 0
        private var totalValue: Long = 0

        override fun getCount(): Int {
            return count
        }

        fun addCount(count: Int): AppTrafficEntry {
            this.count += count
            return this
        }

        fun addTotalValue(totalValue: Long): AppTrafficEntry {
            this.totalValue += totalValue
            return this
        }

        override fun getTotalValue(): Long {
            return totalValue
        }

        override fun getUid(): Int = uId

        override fun getAppName(): String? = appName

        override fun getPackageName(): String? = packageName

        override fun getBytesIn(): Long = bytesIn

        override fun getBytesOut(): Long = bytesOut

        /**
         * The time in foreground counted for the app today.
         */
        override fun getDurationMillis(): Long = totalValue
    }
}
