/*
 * A KPI controller for network device snapshots. For each subscription it creates a
 * NetworkDevicesSnapshotProvider fed by the web KPI source, and it declares the three event types
 * it handles.
 */
package com.zalrobex.weplansdk

import android.content.Context

/**
 * The repository defaults to the SDK's web KPI source. The same instance goes to the base class
 * and to every provider that createDataSource makes.
 */
class NetworkDevicesDataSource(private val context: Context
                                        , private val networkDevicesKpiRepository: WebKpiSource = context.getSdkRepository().getWebKpiSource())
    : KpiController<DeviceStateEvent, WifiConnectionSnapshot>(context, networkDevicesKpiRepository) {

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<WifiConnectionSnapshot> {
        return NetworkDevicesSnapshotProvider(context, sdkSubscription, networkDevicesKpiRepository)
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>> {
        return listOf(
            EventTypeRegistry.ConnectionTypeToken,
            EventTypeRegistry.AlarmIntervalToken,
            EventTypeRegistry.ConnectionSnapshotToken)
    }
}
