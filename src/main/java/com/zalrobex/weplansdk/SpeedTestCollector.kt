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
        EventTypeRegistry.CoverageStateToken,
        // a speed test the host ran on demand (HostKpiReceiver): stored with a ping of its own
        EventTypeRegistry.SendSpeedTestToSdkEventToken
    )

    /**
     * Events go to each SIM's speed test provider (SpeedTestProvider.update), which ignores those
     * it has no branch for.
     */
    override fun onEvent(sdkItem: Any?) {
        super.onEvent(sdkItem)
    }
}
