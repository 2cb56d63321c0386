package com.zalrobex.weplansdk

import android.content.Context

/**
 * Local-only controller: sync is off, the sender returns an empty request, and the sync listener
 * does nothing. Data comes only from the snapshotter built in createDataSource, which the app
 * state changes reach through the controller's recorders.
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

    // The empty request never answers, so its response type does not matter.
    @Suppress("UNCHECKED_CAST")
    override fun getSyncSettingsDefault(): (SyncableDataHolder<Prioritized>, CollectionPolicy) -> AsyncRequest<Any> {
        return { _, _ -> AsyncRequest.EmptyAsyncRequest as AsyncRequest<Any> }
    }

    override fun isSyncEnabled(): Boolean {
        return false
    }

    override fun setListener(callback: () -> Unit) {

    }

    /**
     * The snapshotter gets the same repository that is handed to the superclass and the sync
     * manager.
     */
    override fun createDataSource(sdkSubscription: SimConnectionInfo, telephonyRepository: CellDataSource): SnapshotListenerRegistry<AppNetworkSnapshot> {
        return MarketShareSnapshotter(context, sdkSubscription, repository)
    }
}
