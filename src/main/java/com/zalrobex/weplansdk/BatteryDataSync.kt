/*
 * Supplies battery KPI collection to the KpiController base, which gets the cell SDK repository by
 * default. For each subscription and its telephony data source, createDataSource builds a
 * BatteryEventDetector, which is a registry of BatteryStats snapshot listeners. getKpiTypes tells
 * the base which fixed set of event tokens this controller covers.
 */
package com.zalrobex.weplansdk

import android.content.Context

class BatteryDataSync(
    private val context: Context,
    batteryRepository: CellSdkRepository = context.sdkRepository.getCellSdkRepository()
) : KpiController<GranularitySettings, BatteryStats>(context, batteryRepository) {

    /**
     * Six tokens, fixed at construction; getKpiTypes returns this same list.
     */
    private val dataSources: List<EventTypeRegistry<out Any>> = listOf(
        EventTypeRegistry.NToken,
        EventTypeRegistry.VlTokenO,
        EventTypeRegistry.VlTokenN,
        EventTypeRegistry.C3Token,
        EventTypeRegistry.ZmToken,
        EventTypeRegistry.ArToken
    )

    override fun createDataSource(sdkSubscription: SimConnectionInfo, telephonyRepository: CellDataSource): SnapshotListenerRegistry<BatteryStats> {
        return BatteryEventDetector(
            sdkSubscription = sdkSubscription,
            telephonyRepository = telephonyRepository,
            context.getDetectorProvider())
    }

    override fun getKpiTypes(): List<EventTypeRegistry<out Any>> = dataSources
}
