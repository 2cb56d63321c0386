/*
 * Runs a KPI controller limited to location, Wi-Fi scan and connection snapshot events. For each
 * subscription it builds a LocationGroupManager from the context's detector provider and the
 * settings source, which defaults to the one held by the SDK repository.
 */
package com.zalrobex.weplansdk

import android.content.Context

class LocationGroupSyncRepository(
    private val context: Context,
    private val locationGroupRepository: SettingsSource = context.getSdkRepository().getSettingsSource()
) :
    KpiController<IdentifiableSnapshot, ScanSnapshot>(context, locationGroupRepository) {

    private val supportedTypes = listOf(
        EventTypeRegistry.LocationToken,
        EventTypeRegistry.WifiScanToken,
        EventTypeRegistry.ConnectionSnapshotToken
    )

    override fun getKpiTypes(): List<EventTypeRegistry<*>> = supportedTypes

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<ScanSnapshot> =
        LocationGroupManager(sdkSubscription, context.getDetectorProvider(), locationGroupRepository)
}
