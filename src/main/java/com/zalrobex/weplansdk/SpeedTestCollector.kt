package com.zalrobex.weplansdk

import android.content.Context

class SpeedTestCollector(
    private val context: Context,
    private val repository: KpiDataProvider = context.getSdkRepository().getSpeedTestRepository()
) : KpiController<SdkItem, TestResultSnapshot>(context, repository) {

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<TestResultSnapshot> =
        SpeedTestDataSource(
            sdkSubscription = sdkSubscription,
            telephonyRepository = telephonyRepository,
            speedTestManager = SpeedTestManager(context),
            networkCollectorDataSource = repository,
            cellStatCollectorDataSource = repository,
            buildInfoRepository = context.getSdkRepository(),
            permissionDetector = context.getDetectorProvider()
        )

    override fun getKpiTypes(): List<EventTypeRegistry<*>> = kpiTypes

    private val kpiTypes: List<EventTypeRegistry<out Any>> = listOf(
        EventTypeRegistry.MobilityToken,
        EventTypeRegistry.ConnectionTypeToken,
        EventTypeRegistry.AppStateChangeToken,
        EventTypeRegistry.CoverageStateToken
    )

    /**
     * Events reaching this collector are dropped; nothing here reacts to them.
     */
    override fun onEvent(sdkItem: Any?) {
    }
}
