package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the calls of one SIM from ringing (incoming) or off-hook (outgoing) to idle and gives
 * each finished call to the listeners as a CallSessionInfo. The network state at the start and at
 * the end comes from a NetworkSnapshotProvider; every other event received during the call takes
 * a sample of it, which splits the call's time between the voice network generations, counts cell
 * changes as handovers, notices a fall back from 4G/5G to 2G/3G (CSFB) and averages the primary
 * cell's signal per technology.
 */
internal class PhoneCallTracker(
    private val sdkSubscription: SimConnectionInfo,
    telephonyRepository: CellDataSource,
    eventDetectorProvider: SdkRepository,
    repositoryProvider: RepositoryProvider
) : SnapshotListenerRegistry<CallSessionInfo> {

    private val listeners = CopyOnWriteArrayList<SnapshotListenerRegistry.SnapshotListener<CallSessionInfo>>()

    private val networkSnapshotProvider by lazy {
        NetworkSnapshotProvider(repositoryProvider, eventDetectorProvider, telephonyRepository, sdkSubscription)
    }

    private var session: Session? = null

    override fun addListener(listener: SnapshotListenerRegistry.SnapshotListener<CallSessionInfo>) {
        listeners.addIfAbsent(listener)
    }

    @Synchronized
    override fun update(o: Any?) {
        when (o) {
            is CallStateEvent -> onCallState(o.getCallState())
            is CallState -> onCallState(o)
            else -> session?.sample(networkSnapshotProvider.buildSnapshot())
        }
    }

    private fun onCallState(state: CallState) {
        val current = session
        when (state) {
            is CallState.RingingCallState -> if (current == null) {
                session = Session(networkSnapshotProvider.buildSnapshot(), incoming = true, phoneNumber = state.phoneNumber)
            }
            is CallState.OffhookCallState -> (current ?: Session(
                networkSnapshotProvider.buildSnapshot(), incoming = false, phoneNumber = state.phoneNumber
            ).also { session = it }).offhook(WeplanDateUtils.now(), state.callType)
            CallState.IdleCallState -> if (current != null) {
                session = null
                val call = current.finish(networkSnapshotProvider.buildSnapshot())
                Logger.info("Call ended: ${call.getType()} (${call.getTotalDurationInMillis()} ms)")
                listeners.forEach { it.onSnapshot(call, sdkSubscription) }
            }
            CallState.UnknownCallState -> {}
        }
    }

    private enum class Generation { G2, G3, G4, G5, Wifi, Unknown }

    private class Session(
        private val startSnapshot: LocationCellSnapshot,
        private val incoming: Boolean,
        private val phoneNumber: String
    ) {
        private val start: WeplanDate = startSnapshot.date
        private var offhookDate: WeplanDate? = null
        private var callType: CallType2 = CallType2.None

        private val durations = HashMap<Generation, Long>()
        private var generation = generationOf(startSnapshot)
        private var since = start.millis
        private var cellId = startSnapshot.cellSdk?.cellId
        private var handovers = 0
        private var csfbMillis: Long? = null
        private val signals = HashMap<CellType, MutableList<Int>>()

        init {
            addSignal(startSnapshot)
        }

        fun offhook(date: WeplanDate, type: CallType2) {
            if (offhookDate == null) {
                offhookDate = date
                callType = type
            }
        }

        fun sample(snapshot: LocationCellSnapshot) {
            val now = snapshot.date.millis
            durations[generation] = (durations[generation] ?: 0L) + maxOf(0L, now - since)
            since = now
            val next = generationOf(snapshot)
            if (csfbMillis == null && isFallback(generation, next)) {
                csfbMillis = maxOf(0L, now - start.millis)
            }
            generation = next
            snapshot.cellSdk?.cellId?.let { id ->
                if (cellId != null && id != cellId) handovers++
                cellId = id
            }
            addSignal(snapshot)
        }

        fun finish(endSnapshot: LocationCellSnapshot): CallSessionInfo {
            sample(endSnapshot)
            return Call(endSnapshot)
        }

        private fun addSignal(snapshot: LocationCellSnapshot) {
            val cell = snapshot.cellSdk ?: return
            val dbm = cell.signalStrength?.dbm ?: return
            if (dbm == Int.MAX_VALUE) return
            signals.getOrPut(cell.type) { mutableListOf() }.add(dbm)
        }

        private fun average(type: CellType?): Double {
            val values = if (type == null) signals.values.flatten() else signals[type].orEmpty()
            return if (values.isEmpty()) 0.0 else values.average()
        }

        private inner class Call(private val endSnapshot: LocationCellSnapshot) : CallSessionInfo {
            override fun getDate(): WeplanDate = start
            override fun getSimConnectionStatus() = startSnapshot.simConnectionStatus
            override fun getType(): CallType = when {
                !incoming -> CallType.OUTGOING
                offhookDate == null -> CallType.MISSED_INCOMING
                else -> CallType.INCOMING
            }
            override fun getCallType(): CallType2 = this@Session.callType
            override fun getPhoneNumber(): String = this@Session.phoneNumber
            override fun isDualSim(): Boolean = false
            override fun getOffhookTimeInMillis(): Long =
                offhookDate?.let { maxOf(0L, endSnapshot.date.millis - it.millis) } ?: 0L
            override fun get2gDurationInMillis(): Long = durations[Generation.G2] ?: 0L
            override fun get3gDurationInMillis(): Long = durations[Generation.G3] ?: 0L
            override fun get4gDurationInMillis(): Long = durations[Generation.G4] ?: 0L
            override fun get5gDurationInMillis(): Long = durations[Generation.G5] ?: 0L
            override fun getWifiDurationInMillis(): Long = durations[Generation.Wifi] ?: 0L
            override fun getUnknownDurationInMillis(): Long = durations[Generation.Unknown] ?: 0L
            override fun hasCsFallback(): Boolean = csfbMillis != null
            override fun getCsfbTimeInMillis(): Long = csfbMillis ?: 0L
            override fun getHandOverCount(): Int = handovers
            override fun getAverageDbm(): Double = average(null)
            override fun getGsmAverageDbm(): Double = average(CellType.GSM)
            override fun getCdmaAverageDbm(): Double = average(CellType.CDMA)
            override fun getWcdmAverageDbm(): Double = average(CellType.WCDMA)
            override fun getLteAverageDbm(): Double = average(CellType.LTE)
            override fun getNrAverageDbm(): Double = average(CellType.NR)
            override fun getConnectionAtStart(): ConnectionType2 = startSnapshot.connection
            override fun getConnectionAtEnd(): ConnectionType2 = endSnapshot.connection
            override fun getNetworkAtStart(): NetworkType2 = voiceNetworkOf(startSnapshot)
            override fun getNetworkAtEnd(): NetworkType2 = voiceNetworkOf(endSnapshot)
            override fun getMobilityStart(): ActivityType2 = startSnapshot.mobility
            override fun getMobilityEnd(): ActivityType2 = endSnapshot.mobility
            // Not measured by the tracker.
            override fun getVolteAvailableStart(): Boolean = false
            override fun getVolteAvailableEnd(): Boolean = false
            override fun getVoWifiAvailableStart(): Boolean = false
            override fun getVoWifiAvailableEnd(): Boolean = false
            override fun getCallStartCellData(): CellConnectionInfo? = cellDataOf(startSnapshot)
            override fun getCallEndCellData(): CellConnectionInfo? = cellDataOf(endSnapshot)
            override fun getWifiDataStart(): WifiScanResult? = startSnapshot.wifiData
            override fun getWifiDataEnd(): WifiScanResult? = endSnapshot.wifiData
            override fun getDeviceSnapshot(): DeviceSnapshot? = endSnapshot.deviceSnapshot
        }

        companion object {
            fun voiceNetworkOf(snapshot: LocationCellSnapshot): NetworkType2 =
                snapshot.serviceState.voiceRadioTechnology.getNetworkType()

            fun generationOf(snapshot: LocationCellSnapshot): Generation {
                val network = voiceNetworkOf(snapshot)
                if (network.label.startsWith("IWLAN")) return Generation.Wifi
                return when (network.coverage) {
                    CoverageType.COVERAGE_2G -> Generation.G2
                    CoverageType.COVERAGE_3G -> Generation.G3
                    CoverageType.COVERAGE_4G -> Generation.G4
                    CoverageType.COVERAGE_5G -> Generation.G5
                    else -> Generation.Unknown
                }
            }

            fun isFallback(from: Generation, to: Generation): Boolean =
                (from == Generation.G4 || from == Generation.G5) && (to == Generation.G2 || to == Generation.G3)

            fun cellDataOf(snapshot: LocationCellSnapshot): CellConnectionInfo? =
                snapshot.cellSdk?.let { UserLocationCellSdk(it, snapshot.location) }
        }
    }
}
