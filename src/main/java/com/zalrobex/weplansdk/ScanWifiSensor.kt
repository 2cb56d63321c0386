/*
 * Wires wifi scan collection into the KPI controller: it builds the snapshot provider for a given
 * subscription and declares which event types the controller handles.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class ScanWifiSensor(
    private val context: Context,
    private val scanWifiRepository: EventSdkSource = SdkContainer.getSdkRepository(context).getEventSdkSource()
) : KpiController<Identifiable, NetworkSnapshot>(context, scanWifiRepository) {

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<NetworkSnapshot> {
        // The event source handed to the controller is also passed to the provider, so both work
        // on one repository.
        return WifiScanSnapshotProvider(
            sdkSubscription,
            context.getDetectorProvider(),
            SdkContainer.getSdkRepository(context).getCellEnvironmentProvider(),
            scanWifiRepository
        )
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>> {
        return listOf(
            EventTypeRegistry.WifiScanToken,
            EventTypeRegistry.ConnectionSnapshotToken
        )
    }
}
