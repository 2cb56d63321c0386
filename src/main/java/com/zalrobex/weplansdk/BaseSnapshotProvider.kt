package com.zalrobex.weplansdk

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the KPI snapshot producers that report a measurement (ping, speed test, web or video
 * analysis, cell acquisition) together with the state of the network, location and device at
 * that moment. The shared state comes from a NetworkSnapshotProvider over the same subscription
 * and sources; a subclass reacts to events in update (by default passed on to onEvent) and hands
 * its result to the listeners with notifyFromGetter or notifyListeners.
 */
abstract class BaseSnapshotProvider<SNAPSHOT> internal constructor(
    private val sdkSubscription: SimConnectionInfo,
    repositoryProvider: RepositoryProvider,
    eventDetectorProvider: SdkRepository,
    telephonyRepository: CellDataSource
) : SnapshotListenerRegistry<SNAPSHOT> {

    private val listeners = CopyOnWriteArrayList<SnapshotListenerRegistry.SnapshotListener<SNAPSHOT>>()

    private val networkSnapshotProvider by lazy {
        NetworkSnapshotProvider(repositoryProvider, eventDetectorProvider, telephonyRepository, sdkSubscription)
    }

    /**
     * Whether snapshots may be taken now (in anonymous local mode only while the SDK runs in the
     * foreground or the app is visible).
     */
    val isAvailable: Boolean
        @JvmName("getAvailable") get() = networkSnapshotProvider.shouldCollect()

    fun isAvailable(): Boolean = isAvailable

    /**
     * The current network, location and device state, built anew on each read.
     */
    protected val eventualData: LocationCellSnapshot
        get() = networkSnapshotProvider.buildSnapshot()

    /**
     * The network generation in use now, Wi-Fi first.
     */
    fun getCellGeneration(): CellGeneration = networkSnapshotProvider.getNetworkType()

    fun getNetwork(): CellGeneration = getCellGeneration()

    override fun addListener(listener: SnapshotListenerRegistry.SnapshotListener<SNAPSHOT>) {
        listeners.addIfAbsent(listener)
    }

    override fun update(o: Any?) {
        onEvent(o)
    }

    /**
     * Events passed to update; ignored unless a subclass reacts to them.
     */
    open fun onEvent(event: Any?) {}

    /**
     * Builds the snapshot from the current network state and gives it to every listener.
     */
    fun notifyFromGetter(getter: (LocationCellSnapshot) -> SNAPSHOT) {
        notifyListeners(getter(networkSnapshotProvider.buildSnapshot()))
    }

    fun notifyListeners(snapshot: SNAPSHOT) {
        listeners.forEach { it.onSnapshot(snapshot, sdkSubscription) }
    }
}
