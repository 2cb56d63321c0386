package com.zalrobex.weplansdk

import android.content.Context

class LocationCellSubscriptionSource(
    private val context: Context,
    private val locationCellRepository: DefaultConfigSource = getSdkRepository(context).locationRepository
) : KpiController<SecondaryCellsProvider, CellInfoSnapshot>(context, locationCellRepository) {

    /**
     * Built once at construction from NetworkSnapshotProvider; getEventTypes returns this same
     * list every time.
     */
    private val sensors: List<InteractorsDb<out Any>> = mutableListOf<InteractorsDb<out Any>>()
        .apply { addAll(NetworkSnapshotProvider.getSensors(context)) }

    override fun createDataSource(
        sdkSubscription: SdkSubscription,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<CellInfoSnapshot> {
        return LocationCellAcquisitionController(
            sdkSubscription = sdkSubscription,
            telephonyRepository = telephonyRepository,
            cellRepository = locationCellRepository,
            repositoryProvider = getDetectorProvider(context),
            configRepository = getSdkRepository(context)
        )
    }

    override fun getEventTypes(): List<InteractorsDb<out Any>> {
        return sensors
    }

    /**
     * Returns true unconditionally, whatever number of SIMs the device actually has.
     */
    override fun isMultiSim(): Boolean {
        return true
    }
}
