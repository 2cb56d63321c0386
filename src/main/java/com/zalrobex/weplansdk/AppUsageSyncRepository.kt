package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.extension.areAppKpisEnabled

/**
 * The app usage KPI: every refresh of the subscription's app consumption is stored, one snapshot
 * per consuming app with the cell snapshot of the measured interval, in the app usage repository.
 */
class AppUsageSyncRepository(
    private val context: Context,
    appUsageRepository: AppUsageSyncable = context.getSdkRepository().getAppUsageSyncable()
) : KpiController<CoverageSettings, CellAppConsumption>(context, appUsageRepository) {

    /**
     * The same event types as the app cell traffic KPI, which measures the same consumption.
     */
    private val appUsageTypes: List<EventTypeRegistry<*>> = listOf(
        EventTypeRegistry.SdkSimEventToken,
        EventTypeRegistry.BEventToken,
        EventTypeRegistry.VlTokenO,
        EventTypeRegistry.VlTokenN,
        EventTypeRegistry.NToken,
        EventTypeRegistry.W0SamplingToken,
        EventTypeRegistry.ConnectionTypeToken,
        EventTypeRegistry.LocationToken,
        EventTypeRegistry.StToken,
        EventTypeRegistry.ConnectionSnapshotToken
    )

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<CellAppConsumption> {
        return AppKpiNotifier(
            appKpiGenerator = AppConsumptionTracker(
                subscriptionInfo = sdkSubscription,
                cellDataSource = telephonyRepository,
                context = context,
                dataSources = listOf(
                    AppConsumptionRepository.ConsumptionSource.MOBILE_DATA,
                    AppConsumptionRepository.ConsumptionSource.WIFI_DATA,
                    AppConsumptionRepository.ConsumptionSource.USAGE_STATS,
                    AppConsumptionRepository.ConsumptionSource.LISTENER
                )
            )
        )
    }

    /**
     * Like the other app KPIs, it is enabled only while the app KPI flag is on; otherwise enabling
     * turns it off.
     */
    override fun enable(policyGroup: SendPolicy?, collectionPolicy: CollectionPolicy?) {
        if (context.areAppKpisEnabled()) {
            super.enable(policyGroup, collectionPolicy)
        } else {
            super.disable()
        }
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>> = appUsageTypes
}
