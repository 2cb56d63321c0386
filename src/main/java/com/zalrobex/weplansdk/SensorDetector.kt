package com.zalrobex.weplansdk

import android.content.Context

/**
 * Local-only controller: sync is off, the sender returns an empty request, and listener and event
 * callbacks do nothing. Data comes only from the snapshotter built in createDataSource.
 */
internal class SensorDetector(
    private val context: Context,
    private val repository: LocationGroupRepository = SdkContainer.getSdkRepository(context).getLocationGroupRepository()
) : KpiController<Prioritized, AppNetworkSnapshot>(
    context,
    repository,
    AppEventSyncManager(context, repository)) {

    private val sensorTypes = listOf(EventTypeRegistry.LocationGroupToken)
    override fun getKpiTypes(): List<EventTypeRegistry<*>> {
        return sensorTypes
    }

    override fun getDataSender(): (SyncableDataHolder<Prioritized>, CollectionPolicy) -> AsyncRequest {
        return { _, _ -> AsyncRequest.EmptyAsyncRequest }
    }

    override fun isSyncEnabled(): Boolean {
        return false
    }

    override fun setListener(callback: () -> Unit) {

    }

    override fun onEvent(event: Any?) {
    }

    /**
     * The snapshotter gets the same repository that is handed to the superclass and the sync
     * manager.
     */
    override fun createDataSource(sdkSubscription: SimConnectionInfo, telephonyRepository: CellDataSource): SnapshotListenerRegistry<AppNetworkSnapshot> {
        return MarketShareSnapshotter(context, sdkSubscription, repository)
    }
}
