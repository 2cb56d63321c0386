/*
 * Links an acquisition controller to a KPI repository. Construction registers a listener and then
 * sends PowerOn to the controller. addData forwards data only while the subscription is valid.
 * Each snapshot passed to the listener is stored only if opt-in and data checks pass, but it goes
 * to SdkManager either way.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.logger.Logger

class KpiSnapshotRecorder<out KPI : SdkInfo, SNAPSHOT : DatableInfo>(
    context: Context,
    private val sdkSubscription: SimConnectionInfo,
    private val acquisitionController: SnapshotListenerRegistry<SNAPSHOT>,
    private val kpiRepository: DatableSnapshot<SNAPSHOT, KPI>) {

    /**
     * Lazy, so the listener is created when init first registers it.
     */
    private val listener by lazy { SnapshotListener() }

    init {
        // The listener is registered before the first update is sent to the controller.
        acquisitionController.addListener(listener)
        acquisitionController.update(PowerState2.PowerOn)
    }

    fun addData(data: Any?) {
        if (isValidSubscription()) {
            acquisitionController.update(data)
        }
    }

    private inner class SnapshotListener: SnapshotListenerRegistry.SnapshotListener<SNAPSHOT> {

        override fun onSnapshot(snapshot: SNAPSHOT, sdkSubscription: SimConnectionInfo) {
            try {
                if (isValidSnapshot(snapshot)) {
                    Logger.Log.info("Add Snapshot ${kpiRepository.getKpi().getName()}")
                    kpiRepository.onSnapshot(snapshot, sdkSubscription)
                } else {
                    Logger.Log.info("Discard Snapshot ${kpiRepository.getKpi().getName()} for optOut")
                }

                // Runs for both stored and discarded snapshots.
                SdkManager.addData(snapshot)
            } catch (ex: Exception) {
                // Any exception is logged and not rethrown, so the controller's callback does not
                // fail.
                SdkManager.logError("Error saving snapshot Kpi", ex)
            }
        }
    }

    private fun isValidSnapshot(snapshot: SNAPSHOT): Boolean {
        // Short-circuits, so isValidData and its log run only when opt-in is valid.
        return sdkSubscription.isValidOptIn() && kpiRepository.getListener().isValidData(snapshot).apply {
            if (!this) {
                Logger.Log.info("Data ${kpiRepository.getKpi().getName()} discarded because is not georeferenced")
            }
        }
    }

    private fun isValidSubscription(): Boolean {
        return sdkSubscription.isValid()
    }
}
