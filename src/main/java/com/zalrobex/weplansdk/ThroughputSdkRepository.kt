/*
 * Configures a KpiController that pairs cell data coverage with traffic statistics. It registers
 * two fixed event types plus the sensors NetworkSnapshotProvider reports for the context. For each
 * subscription, it creates a GlobalThroughputManager as the snapshot source.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.weplansdk.TrafficStats3 as TrafficStats

/**
 * When no config is passed, the event detector config comes from the context's SDK repository.
 */
class ThroughputSdkRepository(
    private val context: Context,
    globalThroughputRepository: EventDetectorConfig = context.getSdkRepository().getEventDetectorConfig()
): KpiController<CellDataCoverage, TrafficStats>(context, globalThroughputRepository) {


    override fun getKpiTypes(): List<EventTypeRegistry<*>> = kpiTypes


    private val kpiTypes: List<EventTypeRegistry<out Any>>

    init {
        // The two fixed registries come first, followed by the sensor registries in the order the
        // provider returns them.
        kpiTypes = mutableListOf<EventTypeRegistry<out Any>>(
            EventTypeRegistry.TwToken,
            EventTypeRegistry.StToken
        ).apply { addAll(NetworkSnapshotProvider.getSensorList(context)) }
    }

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<TrafficStats> {

        // A new manager is built on each call, using the SDK repository and detector provider
        // fetched from the context at that moment.
        return GlobalThroughputManager(
            sdkSubscription,
            telephonyRepository,
            context.getSdkRepository(),
            context.getDetectorProvider()
        )
    }

}
