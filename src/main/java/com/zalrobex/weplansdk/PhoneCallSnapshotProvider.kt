/*
 * Supplies a KPI controller for phone calls that, for a given SIM subscription, builds a
 * PhoneCallTracker over the subscription, its cell data source and the context's detector provider
 * and SDK repository. Its KPI types are the network snapshot registries, collected once at
 * construction.
 */
package com.zalrobex.weplansdk

import android.content.Context

class PhoneCallSnapshotProvider internal constructor(
    context: Context,
    phoneCallRepository: SdkConfigSource = context.getSdkRepository().getSdkConfigSource()
) : KpiController<EventSnapshot, CallSessionInfo>(context, phoneCallRepository) {

    private val appContext = context

    private val eventTypes: List<EventTypeRegistry<*>> = mutableListOf<EventTypeRegistry<*>>().apply {
        addAll(NetworkSnapshotProvider.eventRegistries(context))
    }

    override fun createDataSource(sdkSubscription: SimConnectionInfo,
                                  telephonyRepository: CellDataSource): SnapshotListenerRegistry<CallSessionInfo> {
        return PhoneCallTracker(
            sdkSubscription,
            telephonyRepository,
            appContext.getDetectorProvider(),
            appContext.getSdkRepository())
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>> = eventTypes
}
