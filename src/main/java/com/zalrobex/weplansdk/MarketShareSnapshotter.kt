/*
 * Turns app state changes into market-share snapshots for registered listeners. update accepts any
 * object but acts only on AppStateChange values whose state appears in the settings' events; it
 * then pairs the change with the current connection type and the network reported for the SIM
 * subscription, stamps the current time and hands the snapshot to each listener together with the
 * subscription. Connection and network sources come from the context's detector provider and are
 * resolved lazily on first use.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType

class MarketShareSnapshotter(
    context: Context,
    private val sdkSubscription: SimConnectionInfo,
    private val marketShareSettingsRepository: SyncController2
) : SnapshotListenerRegistry<AppNetworkSnapshot> {

    /**
     * Resolved on first access, so constructing the snapshotter does not touch the detector
     * provider.
     */
    private val connectionDataLazy = lazy { context.getDetectorProvider().getConnectionType() }
    private val networkLazy = lazy { context.getDetectorProvider().getNetworkEvent() }

    private val connectionData: StatusHolder<ConnectionType>
        get() = connectionDataLazy.value

    private val networkRepository: EventGetter<NetworkEvent2>
        get() = networkLazy.value

    /**
     * A change is tracked only when its state appears in the settings' events.
     */
    private fun isTracked(appStatus: AppStateChange) =
        marketShareSettingsRepository.getSettings().getEvents().contains(appStatus.state)

    /**
     * addListener skips a listener already present by equals, so each listener is notified once
     * per snapshot.
     */
    private val listeners = mutableListOf<SnapshotListenerRegistry.SnapshotListener<AppNetworkSnapshot>>()

    override fun addListener(snapshotListener: SnapshotListenerRegistry.SnapshotListener<AppNetworkSnapshot>) {
        if (!listeners.contains(snapshotListener)) {
            listeners.add(snapshotListener)
        }
    }

    private fun notifyListeners(snapshot: AppNetworkSnapshot) {
        listeners.forEach {
            it.onSnapshot(snapshot, sdkSubscription)
        }
    }

    private fun emitSnapshot(appStatus: AppStateChange) {
        if (isTracked(appStatus)) {
            // Missing data falls back instead of skipping the snapshot: a null connection gives
            // ConnectionType.UNKNOWN and a null network event gives
            // NetworkType2.NETWORK_TYPE_UNKNOWN.
            val connection = connectionData.getCurrentData() ?: ConnectionType.UNKNOWN
            val kpiNetworkDetail = networkRepository.getEvent(sdkSubscription)

            val network = kpiNetworkDetail?.network ?: NetworkType2.NETWORK_TYPE_UNKNOWN

            notifyListeners(
                MarketShareSnapshot(
                    date = WeplanDateUtils.now(),
                    appStatus = appStatus,
                    connection = connection,
                    network = network
                )
            )
        }
    }

    override fun update(o: Any) {
        if (o is AppStateChange) {
            emitSnapshot(o)
        }
    }

    class MarketShareSnapshot(
        private val date: WeplanDate,
        private val appStatus: AppStateChange,
        override val connection: ConnectionType,
        override val network: NetworkType2
    ) : AppNetworkSnapshot {

        override val packageName: String
            get() = appStatus.packageName
        override val radioState: PackageStatus
            get() = appStatus.state
        /**
         * Always returns the unknown network info, so the snapshot carries no SIM connection
         * details.
         */
        override fun getSimConnectionStatus(): DeviceNetworkInfo
            = DeviceNetworkInfo.UnknownNetworkInfo

        override fun getDate(): WeplanDate = date
    }
}
