/*
 * Defines how per-app network consumption is gathered between two snapshots of device connection
 * state and handed to a listener. An implementation keeps a baseline snapshot in lastData and a
 * map of AppConsumption entries keyed by uid. collectConsumption measures against that baseline,
 * fills the map through getOrCreateAppConsumption and the add methods, then replaces the baseline.
 * DataAppConsumption accumulates the counters, while TetheredAppConsumption relabels another entry
 * under a tethering type and forwards every count to it. The AppConsumptionUtils helpers work on
 * the repository's map and baseline, for example to move the global entry under the active
 * tethering type or to build a cell snapshot.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import kotlin.math.max
import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType

interface AppConsumptionRepository {

    /**
     * Counters for one uid that the repository fills in place during a collection; in
     * DataAppConsumption the add methods accumulate, while setAppState overwrites the app-state
     * pair.
     */
    interface AppConsumption : AppDataUsage {

        fun addAppState(importance: Int, systemTime: Long): AppConsumption

        fun setAppState(importance: Int, systemTime: Long): AppConsumption

        fun addRxBytes(mobileRx: Long, wifiRx: Long): AppConsumption

        fun addTxBytes(mobileTx: Long, wifiTx: Long): AppConsumption

        fun addWifiConsumption(
            mobileBackground: Long,
            wifiBackground: Long,
            foreground: Int = 0
        ): AppConsumption
    }

    /**
     * A consumption snapshot that also knows the tethering in use and whether mobile data goes
     * over a roaming connection.
     */
    interface DataSnapshot : ConsumptionSnapshot {
        val tethering: TetheringType
            get() = TetheringType.UNKNOWN

        /**
         * Routes the base snapshot's tetheringType to tethering, so an implementation only
         * overrides tethering; both stay UNKNOWN otherwise.
         */
        override val tetheringType: TetheringType
            get() = tethering

        fun isDataConnected(): Boolean = false
    }

    interface ConsumptionSnapshot {
        /**
         * Defaults to the start of today, so elapsedTodayMillis counts from midnight when an
         * implementation does not override it.
         */
        val datetime: WeplanDate
            get() = WeplanDateUtils.now().withTimeAtStartOfDay()
        /**
         * Null cell data makes toSnapshot return null.
         */
        val cellData: CellConnectionInfo?
            get() = null
        val connection: ConnectionType
            get() = ConnectionType.UNKNOWN
        val networkType: NetworkType2
            get() = NetworkType2.NETWORK_TYPE_UNASSIGNED
        val simConnectionStatus: DeviceNetworkInfo
            get() = DeviceNetworkInfo.UnknownNetworkInfo
        val isTetheringActive: Boolean
            get() = false
        val tetheringType: TetheringType
            get() = TetheringType.UNKNOWN
        val serviceState: ServiceStateInfo?
            get() = null
    }

    /**
     * Baseline snapshot of the previous collection; moveGlobalToTethering, elapsedTodayMillis and
     * hasNetworkType read it.
     */
    val lastData: ConsumptionSnapshot

    /**
     * Entries keyed by uid; TetheredAppConsumption entries share this key space, using
     * TetheringType codes as keys.
     */
    val appConsumptionMap: MutableMap<Int, AppConsumption>

    val trackingMillis: Long get() = defaultTrackingMillis()

    /**
     * Measures the consumption since lastData, hands a changed map to the listener and stores the
     * current snapshot as the next baseline.
     */
    fun collectConsumption(consumptionListener: ConsumptionListener)

    enum class ConsumptionSource {
        USAGE_STATS,
        MOBILE_DATA,
        WIFI_DATA,
        LISTENER;
    }

    interface ConsumptionListener {
        fun onFinished()
        fun onChanged(snapshot: NetworkSignalStats?, dataMap: Map<Int, AppConsumption>)
    }

    class DataAppConsumption(
        override val uid: Int,
        override val appName: String,
        override val packageName: String,
        private val hasUsageStats: Boolean
    ) :
        AppConsumption {

        /**
         * Running totals. Only setAppState replaces the first two; every other mutator adds, so a
         * negative input lowers a total, which hasInvalidConsumption later detects.
         */
        private var importanceTotal = 0
        private var systemTimeTotal: Long = 0L
        private var mobileRxTotal: Long = 0L
        private var wifiRxTotal: Long = 0L
        private var mobileBackgroundTotal: Long = 0L
        private var wifiBackgroundTotal: Long = 0L
        private var mobileTxTotal: Long = 0L
        private var wifiTxTotal: Long = 0L

        override val importance: Int
            get() = importanceTotal

        override val systemTime: Long
            get() = systemTimeTotal

        override val mobileRxBytes: Long
            get() = mobileRxTotal

        override val wifiRxBytes: Long
            get() = wifiRxTotal

        override val mobileTxBytes: Long
            get() = mobileTxTotal

        override val wifiTxBytes: Long
            get() = wifiTxTotal

        override val mobileBackgroundBytes: Long
            get() = mobileBackgroundTotal

        override val wifiBackgroundBytes: Long
            get() = wifiBackgroundTotal

        /**
         * Foreground here is the hasUsageStats flag fixed at construction, not something derived
         * from importance or times.
         */
        override val isForeground: Boolean
            get() = hasUsageStats

        override fun addAppState(importance: Int, systemTime: Long): AppConsumption {
            importanceTotal += importance
            systemTimeTotal += systemTime
            return this
        }

        override fun setAppState(importance: Int, systemTime: Long): AppConsumption {
            importanceTotal = importance
            systemTimeTotal = systemTime
            return this
        }

        override fun addRxBytes(mobileRx: Long, wifiRx: Long): AppConsumption {
            mobileRxTotal += mobileRx
            wifiRxTotal += wifiRx
            return this
        }

        override fun addTxBytes(mobileTx: Long, wifiTx: Long): AppConsumption {
            mobileTxTotal += mobileTx
            wifiTxTotal += wifiTx
            return this
        }

        override fun addWifiConsumption(
            mobileBackground: Long,
            wifiBackground: Long,
            foreground: Int
        ): AppConsumption {
            mobileBackgroundTotal += mobileBackground
            wifiBackgroundTotal += wifiBackground
            return this
        }

        /**
         * Equality and hashCode use only uid, the two names and the flag, so two entries with
         * different byte totals compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataAppConsumption) return false

            if (uid != other.uid) return false
            if (appName != other.appName) return false
            if (packageName != other.packageName) return false
            if (hasUsageStats != other.hasUsageStats) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid
            result = 31 * result + appName.hashCode()
            result = 31 * result + packageName.hashCode()
            result = 31 * result + (if (hasUsageStats) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "DataAppConsumption(uid=$uid, appName=$appName, packageName=$packageName, hasUsageStats=$hasUsageStats)"
        }
    }

    /**
     * Presents another entry under a tethering type: uid, appName and packageName come from
     * tetheringStatus, while every counter is read from appUsage.
     */
    class TetheredAppConsumption(
        private val tetheringStatus: TetheringType,
        private val appUsage: AppConsumption
    ) :
        AppConsumption {

        override val importance: Int
            get() = appUsage.importance

        override val backgroundTime: Long
            get() = appUsage.backgroundTime

        override val foregroundTime: Long
            get() = appUsage.foregroundTime

        override val systemTime: Long
            get() = appUsage.systemTime

        override val mobileRxBytes: Long
            get() = appUsage.mobileRxBytes

        override val wifiRxBytes: Long
            get() = appUsage.wifiRxBytes

        override val mobileTxBytes: Long
            get() = appUsage.mobileTxBytes

        override val wifiTxBytes: Long
            get() = appUsage.wifiTxBytes

        override val mobileBackgroundBytes: Long
            get() = appUsage.mobileBackgroundBytes

        override val wifiBackgroundBytes: Long
            get() = appUsage.wifiBackgroundBytes

        override val isSystemApp: Boolean
            get() = appUsage.isSystemApp

        override val isForeground: Boolean
            get() = appUsage.isForeground

        override val uid: Int
            get() = tetheringStatus.code

        override val appName: String
            get() = tetheringStatus.getTetheringLabel()

        override val packageName: String
            get() = tetheringStatus.getPackageName()

        /**
         * Mutators return appUsage's result, so a chained call continues on the wrapped entry
         * rather than on this wrapper; the totals come out the same either way.
         */
        override fun addAppState(importance: Int, systemTime: Long): AppConsumption {
            return appUsage.addAppState(importance, systemTime)
        }

        override fun setAppState(importance: Int, systemTime: Long): AppConsumption {
            return appUsage.setAppState(importance, systemTime)
        }

        override fun addRxBytes(mobileRx: Long, wifiRx: Long): AppConsumption {
            return appUsage.addRxBytes(mobileRx, wifiRx)
        }

        override fun addTxBytes(mobileTx: Long, wifiTx: Long): AppConsumption {
            return appUsage.addTxBytes(mobileTx, wifiTx)
        }

        override fun addWifiConsumption(
            mobileBackground: Long,
            wifiBackground: Long,
            foreground: Int
        ): AppConsumption {
            return appUsage.addWifiConsumption(mobileBackground, wifiBackground, foreground)
        }

        override fun hasMobileConsumption(): Boolean {
            return appUsage.hasMobileConsumption()
        }

        override fun hasWifiConsumption(): Boolean {
            return appUsage.hasWifiConsumption()
        }
    }

    object AppConsumptionUtils {

        /**
         * Takes the entry stored under the GLOBAL code out of the map. If the baseline's tethering
         * type is enabled, the entry goes back in under that type's code, wrapped in
         * TetheredAppConsumption; otherwise it stays removed. With no GLOBAL entry the map is left
         * untouched.
         */
        fun AppConsumptionRepository.moveGlobalToTethering() {
            appConsumptionMap.remove(TetheringType.GLOBAL.code)?.let { data ->
                val tetheringState = lastData.tetheringType
                if (tetheringState.isEnabled()) {
                    appConsumptionMap[tetheringState.code] = TetheredAppConsumption(tetheringState, data)
                }
            }
        }

        /**
         * Builds a cell snapshot from the given snapshot plus this repository's trackingMillis and
         * adapts it through CellSnapshotValuesAdapter; returns null when the snapshot has no
         * cellData.
         */
        fun AppConsumptionRepository.toSnapshot(lastData: ConsumptionSnapshot): NetworkSignalStats? {
            return lastData.cellData?.let {
                CellSnapshot2.Builder()
                        .trackingMillis(trackingMillis)
                        .connection(lastData.connection)
                        .networkType(lastData.networkType)
                        .date(lastData.datetime)
                        .serviceState(lastData.serviceState)
                        .simConnectionStatus(lastData.simConnectionStatus)
                        .build(it)
                        .let(::CellSnapshotValuesAdapter)
            }
        }

        /**
         * Returns the existing entry for uid unchanged, even when name, package or foreground
         * differ; only a missing uid creates a DataAppConsumption, with isForeground stored as its
         * usage-stats flag.
         */
        fun AppConsumptionRepository.getOrCreateAppConsumption(uid: Int,
                                                 appName: String,
                                                 packageName: String,
                                                 isForeground: Boolean): AppConsumption {
            return appConsumptionMap.getOrPut(uid, {
                DataAppConsumption(
                        uid,
                        appName,
                        packageName,
                        isForeground
                )
            })
        }

        /**
         * True when either value is positive; zero or negative on both sides gives false.
         */
        fun AppConsumptionRepository.hasAnyConsumption(importance: Int, systemTime: Long): Boolean {
            return importance > 0 || systemTime > 0
        }

        /**
         * True when one side is positive and the other is not negative. Example: mobile 500 and
         * wifi 0 gives true; mobile 500 and wifi -1 gives false; 0 and 0 gives false.
         */
        fun AppConsumptionRepository.hasTraffic(mobileConsumption: Long, wifiConsumption: Long): Boolean {
            return (mobileConsumption > 0L && wifiConsumption >= 0L) || (wifiConsumption > 0L && mobileConsumption >= 0L)
        }

        /**
         * True when any entry has a negative byte counter, importance or system time; an empty map
         * gives false.
         */
        fun AppConsumptionRepository.hasInvalidConsumption(dataMap: MutableMap<Int, AppConsumption>): Boolean {
            return dataMap.any { entry ->
                val app = entry.value

                app.mobileBackgroundBytes < 0L
                        || app.wifiBackgroundBytes < 0L
                        || app.mobileRxBytes < 0L
                        || app.wifiRxBytes < 0L
                        || app.mobileTxBytes < 0L
                        || app.wifiTxBytes < 0L
                        || app.importance < 0
                        || app.systemTime < 0L
            }
        }

        /**
         * Counts from the later of the baseline time and today's midnight. Example: a baseline at
         * 22:00 yesterday with now at 01:30 gives 01:30 minus midnight, 5,400,000 ms; a baseline
         * at 01:00 today gives 1,800,000 ms.
         */
        fun AppConsumptionRepository.elapsedTodayMillis(): Long {
            val lastDataTime = lastData.datetime
            val midnightTime = WeplanDateUtils.now().withTimeAtStartOfDay()
            val trackingStartTime = max(lastDataTime.millis, midnightTime.millis)
            return WeplanDateUtils.nowMillis() - trackingStartTime
        }

        fun AppConsumptionRepository.hasNetworkType(): Boolean {
            // False while the baseline still carries the unassigned default network type.
            return lastData.networkType != NetworkType2.NETWORK_TYPE_UNASSIGNED
        }

    }

}
