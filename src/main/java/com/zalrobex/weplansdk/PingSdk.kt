/*
 * Sets up ping KPI collection on the KpiController base. It creates a PingDetector for each
 * subscription as the data source and reports a fixed list of event types the KPI depends on.
 */
package com.zalrobex.weplansdk

import android.content.Context

class PingSdk(
    private val context: Context,
    pingRepository: DataSettingsProvider = context.getSdkRepository().getDataSettingsProvider(),
): KpiController<SubscriptionCoverageSource, PingSnapshot>(
    context = context,
    kpiRepository = pingRepository
) {

    /**
     * Built once at construction: three fixed tokens first, then the sensors that
     * NetworkSnapshotProvider lists for this context.
     */
    private val sources: List<EventTypeRegistry<*>> = ArrayList<EventTypeRegistry<*>>().apply {
        addAll(listOf(EventTypeRegistry.ActiveStatusToken, EventTypeRegistry.ConnectionTypeToken, EventTypeRegistry.CoverageStateToken))
        addAll(NetworkSnapshotProvider.getSensorList(context))
    }

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<PingSnapshot> {
        // A new detector is built on each call; they share the context's detector provider and SDK
        // repository.
        return PingDetector(
            sdkSubscription = sdkSubscription,
            telephonyRepository = telephonyRepository,
            eventDetectorProvider = context.getDetectorProvider(),
            repositoryProvider = context.getSdkRepository()
        )
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>>
        = sources
}
