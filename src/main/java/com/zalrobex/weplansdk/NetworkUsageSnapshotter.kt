/*
 * Turns update events into enriched network usage snapshots and sends them to registered
 * listeners, but only while the subscription is active. update() filters the events: a
 * CellConnection passes only when its NR state or data roaming changed, and any other non-null
 * value passes. Each event that passes asks the UsageCollector for the current usage, attaches
 * cell and Wi-Fi signal ranges and a reconnection flag, and sends the resulting CellSnapshot to
 * every listener. A tracker of cell ids seen since the last date change, together with the
 * previous usage, decides the reconnection flag. When the subscription goes inactive, the
 * last-data holder shared with the collector is cleared.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.SnapshotListenerRegistry.SnapshotListener

class NetworkUsageSnapshotter(
    private val sdkSubscription: SimConnectionInfo,
    private val datableInfoAggregationRepository: DatableInfoAggregationRepository,
    private val cellDataSettingsRepository: SignalRangeProvider,
    telephonyRepository: CellDataSource,
    context: Context): SnapshotListenerRegistry<NetworkSignalStats> {

    /**
     * The previous usage that the next snapshot is compared against. It is null until the first
     * snapshot, so that first snapshot never counts as a reconnection.
     */
    private var lastNetworkUsage: ExtendedEvent? = null
    /**
     * This value and nrState keep the last roaming and NR state seen. They start at Unknown and
     * None, so a first CellConnection with other values counts as a change.
     */
    private var dataRoamingStatus: RoamingState = RoamingState.Unknown
    private var nrState: RestrictionState = RestrictionState.None
    /**
     * Listeners are called in the order they were registered.
     */
    private val snapshotListeners = arrayListOf<SnapshotListener<NetworkSignalStats>>()
    /**
     * The collector receives this holder at construction. update() resets it to the empty
     * placeholder while the subscription is inactive.
     */
    private val lastDataHolder by lazy { LastDataHolder() }

    private val cellIdTracker = DailyCellIdTracker()
    private val snapshotDispatcher = UsageCollector(sdkSubscription, telephonyRepository, lastDataHolder, context.getDetectorProvider(), context.getSdkRepository())

    private fun shouldProcess(value: Any?): Boolean {
        return when (value) {
            is CellConnection -> hasNrStateChanged(value)
            else -> true
        }
    }

    private fun processSnapshot(value: Any?) {
        // The tracker's date is updated before the reconnection check, so cells known under an
        // earlier date are dropped first.
        snapshotDispatcher.collectSnapshot { currentNetworkUsage ->
            cellIdTracker.updateDate(datableInfoAggregationRepository.toDate(currentNetworkUsage))

            val cellRange = cellDataSettingsRepository.getRangeByCell(currentNetworkUsage.cellData)
            // The Wi-Fi range is null when there is no Wi-Fi info or no RSSI. The RSSI is
            // truncated to Int before the lookup.
            val wifiRange = currentNetworkUsage.wifiInfo?.rssi?.toInt()?.let {
                cellDataSettingsRepository.getRangeByRssi(it)
            }

            val hasToIncreaseCellCounter = hasCellIdChanged(currentNetworkUsage, lastNetworkUsage)

            if (hasToIncreaseCellCounter) {
                Logger.info("Has to increase ReconnectionCounter for CellData ${currentNetworkUsage.cellData.identity?.nonEncriptedCellId}")
            }

            val networkSignalStats = CellSnapshot(
                value,
                cellRange,
                wifiRange,
                currentNetworkUsage,
                hasToIncreaseCellCounter).apply {
                Logger.info(
                        "CellData (${sdkSubscription.carrierName}) " +
                                "-> Id: ${cellData.cellId}, " +
                                "cellDbm: ${cellData.signalStrength?.dbm}, " +
                                "range: $cellDbmRange " +
                                "Connection $connection, " +
                                "BytesIn: $bytesIn, " +
                                "BytesOut: $bytesOut, " +
                                "Reconnected: ${this.cellReconnectionCounter > 0}, " +
                                "NrState: $nrState, " +
                                "time: $durationInMillis, " +
                                "appForeground: $appHostForegroundDurationInMillis, " +
                                "appLaunches: $appHostLaunches, " +
                                "idleLight: $idleStateLightDurationMillis, " +
                                "idleDeep: $idleStateDeepDurationMillis"
                )
            }

            // Listeners run before lastNetworkUsage moves on, so every listener sees the flag that
            // was computed against the previous usage.
            snapshotListeners.forEach {
                it.onSnapshot(networkSignalStats, sdkSubscription)
            }
            lastNetworkUsage = currentNetworkUsage
        }
    }

    /**
     * Reports a return to a cell that is already known after another cell was seen. Cells are
     * recorded only on snapshots after the first. Example: A, B, A, B gives false, false, false,
     * true. The first A is not recorded, so A is still new when it comes back. Only the fourth B
     * is both known and different from A. Any cell not yet known is recorded, whatever the result.
     */
    private fun hasCellIdChanged(currentNetworkUsageSnapshot: ExtendedEvent, lastNetworkUsageSnapshot: ExtendedEvent?): Boolean {
        return if (lastNetworkUsageSnapshot == null) {
            false
        } else {
            var cellIdChanged = false
            val cellWasKnown = cellIdTracker.contains(currentNetworkUsageSnapshot)

            if (currentNetworkUsageSnapshot.cellData.cellId != lastNetworkUsageSnapshot.cellData.cellId) {
                cellIdChanged = true
            }

            if(!cellWasKnown) {
                //Register cell in known
                cellIdTracker.add(currentNetworkUsageSnapshot)
            }
             cellWasKnown && cellIdChanged
        }
    }

    /**
     * Both stored states are overwritten on every CellConnection. The method returns true if
     * either one differs from its previous value.
     */
    private fun hasNrStateChanged(cellConnection: CellConnection): Boolean {

        val previousDataRoamingStatus = dataRoamingStatus
        dataRoamingStatus = cellConnection.dataRoaming

        val previousNrState = nrState
        nrState = cellConnection.nrState

        return previousNrState != nrState
            || previousDataRoamingStatus != dataRoamingStatus
    }

    override fun addListener(snapshotListener: SnapshotListener<NetworkSignalStats>) {
        // A listener that is already registered (by equals) is not added a second time.
        if (!snapshotListeners.contains(snapshotListener)) {
            snapshotListeners.add(snapshotListener)
        }
    }

    override fun update(value: Any?) {
        // Null values are dropped. While the subscription is inactive, nothing is emitted.
        if (sdkSubscription.isActive2()) {
            if (value != null && shouldProcess(value)) processSnapshot(value)
        } else {
            lastDataHolder.clear()
        }
    }

    /**
     * Wraps one usage reading together with the computed ranges and the reconnection flag. Every
     * other ExtendedEvent member forwards to the wrapped usage.
     */
    internal class CellSnapshot(
        private val caller: Any?,
        override val cellDbmRange: IntRange,
        override val wifiRssiRange: IntRange?,
        private val networkUsage: ExtendedEvent,
        cellReconnected: Boolean
    ) : Hintable, ExtendedEvent {
        /**
         * Always 0 or 1 for a single snapshot; there is no running count.
         */
        override val cellReconnectionCounter: Int = if (cellReconnected) 1 else 0

        /**
         * Built on the first getHint() call. For a CellConnection caller it reads "CellConnection
         * (CellConnection)", because the same simple name is used twice.
         */
        private val hintText: String by lazy {
            val callerClassName =
                try {
                    caller?.javaClass?.simpleName ?: "Unknown"
                } catch (e: Exception) {
                    "Unknown"
                }
            callerClassName + caller?.let { " (${it.javaClass.simpleName})" }
        }

        override fun getHint(): String = hintText

        override fun getDate(): WeplanDate
            = networkUsage.date
        override val cellData: CellConnectionInfo
            get() = networkUsage.cellData
        override val wifiInfo: CellSignal2?
            get() = networkUsage.wifiInfo
        override val nrState: RestrictionState
            get() = networkUsage.nrState
        override val duplexMode: DuplexMode
            get() = networkUsage.duplexMode
        override val idleStateLightDurationMillis: Long
            get() = networkUsage.idleStateLightDurationMillis
        override val idleStateDeepDurationMillis: Long
            get() = networkUsage.idleStateDeepDurationMillis
        override val secondaryCells: List<NeighbourCell<CellIdentity2, CellSignal>>
            get() = networkUsage.secondaryCells
        override fun getSimConnectionStatus(): DeviceNetworkInfo
            = networkUsage.simConnectionStatus
        override val dataRoamingStatus: RoamingState
            get() = networkUsage.dataRoamingStatus
        override val bytesIn: Long
            get() = networkUsage.bytesIn
        override val bytesOut: Long
            get() = networkUsage.bytesOut
        override val durationInMillis: Long
            get() = networkUsage.durationInMillis
        override val appHostForegroundDurationInMillis: Long
            get() = networkUsage.appHostForegroundDurationInMillis
        override val appHostLaunches: Int
            get() = networkUsage.appHostLaunches
        override val isCarrierAggregationEnabled: Boolean
            get() = networkUsage.isCarrierAggregationEnabled
        override val channel: Int
            get() = networkUsage.channel
        override val connection: ConnectionType2
            get() = networkUsage.connection
        override val callStatus: CallState2
            get() = networkUsage.callStatus
        override fun isGeoReferenced(): Boolean
            = networkUsage.isGeoReferenced()
        override val callType: CallType2
            get() = networkUsage.callType
        override val network: NetworkType2
            get() = networkUsage.network
        override val wifiPerformanceStats: TransferStats?
            get() = networkUsage.wifiPerformanceStats
    }

    /**
     * Holds the latest NetworkSnapshot2 for the collector. It uses EmptyNetworkUsage as its start
     * and reset value instead of null.
     */
    internal class LastDataHolder : Holder<NetworkSnapshot2> {

        private var lastData: NetworkSnapshot2 = EmptyNetworkUsage

        override fun get(): NetworkSnapshot2 {
            return lastData
        }

        override fun set(value: NetworkSnapshot2) {
            lastData = value
        }

        override fun clear() {
            lastData = EmptyNetworkUsage
        }

        // Placeholder snapshot held until real data is stored
        object EmptyNetworkUsage : NetworkSnapshot2 by NetworkSnapshot2.EmptyNetworkSnapshot {
            /**
             * Only the network type and isEmpty are overridden; every other member comes from
             * EmptyNetworkSnapshot.
             */
            override val network: NetworkType2
                get() = NetworkType2.NETWORK_TYPE_UNASSIGNED

            override fun isEmpty(): Boolean = true
        }
    }

    /**
     * Cell ids seen since the last date change. The list is cleared whenever updateDate receives a
     * millis value different from the stored one, and the stored value starts at the construction
     * time.
     */
    internal class DailyCellIdTracker {

        private var currentDay: Long = WeplanDateUtils.nowMillis()
        private val cellIds: MutableList<Long> = arrayListOf()

        fun updateDate(currentDate: WeplanDate) {
            if (currentDay != currentDate.millis) {
                cellIds.clear()
                currentDay = currentDate.millis
            }
        }

        fun add(networkUsageSnapshot: ExtendedEvent): Boolean {
            // The list allows duplicates, but hasCellIdChanged adds an id only after contains has
            // returned false for it.
            return cellIds.add(networkUsageSnapshot.cellData.cellId)
        }

        fun contains(networkUsageSnapshot: ExtendedEvent): Boolean {
            return cellIds.contains(networkUsageSnapshot.cellData.cellId)
        }
    }

}
