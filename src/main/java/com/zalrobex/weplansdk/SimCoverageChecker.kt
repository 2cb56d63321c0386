/*
 * Checks whether the coverage stored for each active sim subscription has fallen behind what the
 * device now reports, and raises it when it has. setListener runs updateCoverage off the main
 * thread, then resets running and calls the callback on the UI thread. For each subscription, the
 * latest sim event becomes a coverage snapshot and is compared with the stored generations. Only a
 * higher generation triggers a write through the sim manager, followed by clearing the account
 * repository's cache.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger

class SimCoverageChecker(context: Context) : SyncableDelegate {

    private val repository by lazy {
        context.getSdkRepository().getSdkAccountRepository()
    }

    private val subscriptionRepository by lazy {
        context.getSdkRepository().getSimManager()
    }

    private val coverageSource by lazy {
        context.applicationContext.getDetectorProvider().getSdkSimEvent()
    }

    override var syncPolicy: SyncPolicy2 = context.getSdkManager().cellData()

    /**
     * Both values come from one event: cell coverage is derived from the network type of the voice
     * radio technology, and network coverage is the event's voice coverage.
     */
    private fun createCoverageSnapshot(serviceStateSnapshot: CellConnection): CellDataSnapshot =
        object : CellDataSnapshot {
            override fun getCellCoverage(): CoverageType =
                serviceStateSnapshot.voiceRadioTechnology.getNetworkType().coverage

            override fun getNetworkCoverage(): CoverageType =
                serviceStateSnapshot.voiceCoverage
        }

    private var running = false
    override fun setListener(callback: () -> Unit) {
        val tag = "SimCoverage"
        Logger.tag(tag).info("Checking SubscriptionCoverage")

        // The callback fires only after every subscription has been checked.
        doAsync {
            updateCoverage()

            uiThread {
                running = false
                callback.invoke()
            }
        }
    }

    /**
     * Only an upgrade counts: a stored generation of 3 with a snapshot of 4 updates, while a
     * snapshot of 2 or 3 leaves the stored value.
     */
    private fun isCoverageChanged(sdkSubscription: SimConnectionInfo, coverageSnapshot: CellDataSnapshot) =
        coverageSnapshot.getNetworkCoverage().generation > sdkSubscription.getNetworkCoverage().generation
            || coverageSnapshot.getCellCoverage().generation > sdkSubscription.getCellCoverage().generation

    private fun updateCoverage() {
        val sdkAccount = repository.getSdkAccount()
        // Subscriptions whose event is null are skipped and keep their stored coverage.
        sdkAccount.getActiveSdkSubscriptionList().forEach { sdkSubscription ->

            coverageSource.getEvent(sdkSubscription)?.let { createCoverageSnapshot(it) }?.let { coverageSnapshot ->
                if (isCoverageChanged(sdkSubscription, coverageSnapshot)) {
                    val tag = "SimCoverage"
                    Logger.tag(tag).info("SdkSubscription of sim ${sdkSubscription.getCarrierName()} needs to update coverage")
                    subscriptionRepository.updateAccount(sdkSubscription, coverageSnapshot)
                    // Clearing the cache after the write makes the next getSdkAccount read the
                    // updated subscription instead of a cached copy.
                    repository.clearCache()
                }
            }
        }
    }
}
