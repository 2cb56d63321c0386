/*
 * Supplies a multi-SIM KPI controller with a fixed sensor list from NetworkSnapshotProvider and a
 * cell snapshot source for each subscription. The default config goes to the base controller and
 * is also handed to each LocationCellAcquisitionController this class creates.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class LocationCellSubscriptionSource(
    private val context: Context,
    private val locationCellRepository: DefaultConfigSource = context.getSdkRepository().getDefaultConfig()
) : KpiController<SecondaryCellsProvider, CellInfoSnapshot>(context, locationCellRepository) {

    /**
     * Built once at construction from NetworkSnapshotProvider; getKpiTypes returns this same
     * list every time.
     */
    private val sensors: List<EventTypeRegistry<out Any>> = mutableListOf<EventTypeRegistry<out Any>>()
        .apply { addAll(NetworkSnapshotProvider.getSensorList(context)) }

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<CellInfoSnapshot> {
        // Each call builds a new controller for the given subscription, looking up the repository
        // and detector providers from the context at that moment.
        return LocationCellAcquisitionController(
            sdkSubscription = sdkSubscription,
            telephonyRepository = telephonyRepository,
            locationCellKpiSettingsRepository = locationCellRepository,
            repositoryProvider = context.getSdkRepository(),
            eventDetectorProvider = context.getDetectorProvider()
        )
    }

    override fun getKpiTypes(): List<EventTypeRegistry<out Any>> {
        return sensors
    }

    override fun isMultiSim(): Boolean {
        return true
    }
}
