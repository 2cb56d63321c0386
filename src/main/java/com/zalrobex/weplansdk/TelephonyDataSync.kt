/*
 * Sets up web-analysis KPI collection on the KpiController base, using the web repository by
 * default. It declares which event tokens it handles and builds a WebAnalysisManager for each
 * subscription. That manager is given the context's SDK repository, the detector provider and the
 * telephony data source.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class TelephonyDataSync(
    private val context: Context,
    repository: SyncEventSource = context.sdkRepository.getWebRepository()
): KpiController<StatsSource, WebAnalysisProvider>(context, repository) {

    /**
     * Fixed tokens come first, then those NetworkSnapshotProvider.getSensorList gives for this context.
     * Built once at construction and returned unchanged by getKpiTypes.
     */
    private val dataSources: List<EventTypeRegistry<out Any>> = mutableListOf(
        EventTypeRegistry.VlTokenO,
        EventTypeRegistry.QToken,
        EventTypeRegistry.LEzToken,
        EventTypeRegistry.IWyToken
    ).apply {
        addAll(NetworkSnapshotProvider.getSensorList(context))
    }

    /**
     * A new manager is built on each call, with the subscription and telephony source the base
     * controller passes in.
     */
    override fun createDataSource(sdkSubscription: SimConnectionInfo, telephonyRepository: CellDataSource): SnapshotListenerRegistry<WebAnalysisProvider> {
        return WebAnalysisManager(
            sdkSubscription = sdkSubscription,
            context.sdkRepository,
            context.getDetectorProvider(),
            telephonyRepository
        )
    }

    override fun getKpiTypes(): List<EventTypeRegistry<out Any>> = dataSources

}
