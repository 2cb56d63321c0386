/*
 * Runs an SdkAction using up to two optional int extras, of which only extra1 is read.
 * RefreshKpiSettings and RefreshEvent each select one holder from the context's detector provider,
 * and that holder is refreshed once at the end. LogEvents instead writes each selected event
 * detector's listener count and names to the log and returns. A missing or unmatched extra, or any
 * other action, makes the method return without doing anything.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.gateway.SdkAction
import com.zalrobex.utils.logger.Logger

class SdkActionHandler(private val context: Context) {

    fun handleAction(sdkAction: SdkAction, extra1: Int?, extra2: Int?) {
        Logger.info("Doing SDK Action: ${sdkAction.name}")

        val statusHolder = when (sdkAction) {
            SdkAction.RefreshKpiSettings -> {
                // extra1 is read as a LocationType ordinal; only LocationGroup maps to a holder,
                // the market share action event.
                val locationType = extra1?.let { LocationType.fromOrdinal(it) } ?: return
                when (locationType) {
                    LocationType.LocationGroup -> context.getDetectorProvider().getMarketShareActionEvent()
                    else -> return
                }
            }
            SdkAction.LogEvents -> {
                val sdkRepository = context.getDetectorProvider()
                // When given, extra1 is an EventCategory ordinal that narrows the detectors to
                // that category's event types; when null, every EventType is logged.
                val sources = extra1?.let { eventType ->
                    EventType.fromCategory(EventCategory.fromOrdinal(eventType))
                } ?: EventType.values().toList()

                var info = "EventDetectors:\n"
                sources.forEach { source ->
                    val eventDetector = sdkRepository.getDetector(source.registry())
                    val listeners = eventDetector.getListenerNames()
                    info += (" - [${source.registry().javaClass.simpleName}] " +
                            "Listeners:${listeners.size} -> ${listeners.foldRight("") { el, acc -> "$el$acc, " }}\n")
                }

                Logger.info(info)
                return
            }
            SdkAction.RefreshEvent -> {
                val sensorType = extra1?.let { EventType.fromOrdinal(it) } ?: return
                context.getDetectorProvider().get(sensorType)
            }
            else -> return
        }
        // Reached only from the two refresh branches; every other path has already returned.
        statusHolder.refresh()
    }
}
