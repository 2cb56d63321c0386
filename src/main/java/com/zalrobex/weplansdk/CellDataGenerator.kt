/*
 * Drives cell KPI generation from the event types listed in cellDataSources, building a
 * NetworkUsageSnapshotter per subscription through createDataSource. onEvent passes each event to
 * the KpiController base, and a CallState event also starts a background loop that sends Unit five
 * more times. reset triggers a run with the same Unit event.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger

class CellDataGenerator(
    private val context: Context,
    private val cellRepository: SyncEventSource2 = context.getSdkRepository().getCellDataSyncSource()
) : KpiController<GranularitySnapshot, NetworkSignalStats>(
    context,
    cellRepository
) {

    override fun getKpiTypes(): List<EventTypeRegistry<*>> = kpiTypes

    /**
     * Copied once at construction, because the cellDataSources getter builds a new list on every
     * access.
     */
    private val kpiTypes: List<EventTypeRegistry<*>> = cellDataSources

    override fun createDataSource(sdkSubscription: SimConnectionInfo, telephonyRepository: CellDataSource) =
        NetworkUsageSnapshotter(sdkSubscription, cellRepository, cellRepository, telephonyRepository, context)

    fun reset() {
        this.onEvent(Unit)
    }

    /**
     * Waits one second before each of five Unit events, so runs repeat about 1 to 5 seconds after
     * the call state change, off the caller's thread.
     */
    private fun regenerateCallState(callState: CallState) = doAsync {
        (1..5).forEach {
            Thread.sleep(1000)

            Logger.info("Generate again for call state ${callState.status.label}. Step $it")
            onEvent(Unit)
        }
    }

    override fun onEvent(event: Any?) {
        super.onEvent(event)
        if (event is CallState) {
            regenerateCallState(event)
        }
    }
}

private val cellDataSources: List<EventTypeRegistry<*>>
    get() = listOf(
        EventTypeRegistry.SdkSimEventToken,
        EventTypeRegistry.CellInfoToken,
        EventTypeRegistry.UnitToken,
        EventTypeRegistry.NetworkEventToken,
        EventTypeRegistry.SdkSamplingEventToken,
        EventTypeRegistry.ConnectionTypeToken,
        EventTypeRegistry.ServiceStateToken,
        EventTypeRegistry.TetheringTypeToken,
        EventTypeRegistry.ActiveStatusToken,
        EventTypeRegistry.CallStateToken,
        EventTypeRegistry.CallStateEventToken,
        EventTypeRegistry.LocationToken,
        EventTypeRegistry.SdkSubscriptionToken,
        EventTypeRegistry.PhoneSimSubscriptionStateToken,
        EventTypeRegistry.NetworkModeToken,
        EventTypeRegistry.AppStateChangeToken,
        EventTypeRegistry.NetworkFlagsToken
    )
