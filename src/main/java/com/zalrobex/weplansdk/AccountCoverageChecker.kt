/*
 * Decides whether any active subscription has a chance of better coverage. It compares the
 * coverage generations stored for each SIM with those built from that SIM's latest event. Both
 * repositories are resolved lazily, on the first isEnabled call, through the two lazy delegates
 * read by the getters at the end of the class.
 */
package com.zalrobex.weplansdk

import android.content.Context

class AccountCoverageChecker(context: Context): SyncPolicy2 {

    private val accountLazy = lazy {
        context.getSdkRepository().getSdkAccountRepository()
    }

    private val cellRepositoryLazy = lazy {
        context.applicationContext.getDetectorProvider().getSdkSimEvent()
    }

    override fun isEnabled(): Boolean {
        val activeSims = account.sdkAccount.getActiveSdkSubscriptionList()

        // Returns true at the first subscription that shows an improvement. An empty subscription
        // list, or subscriptions with no event, end in false.
        activeSims.forEach { userSim ->
            val simCoverage = cellRepository.getEvent(userSim)?.createCoverageSource()

            val hasImprovedCoverage = simCoverage?.hasBetterCoverage(userSim) ?: false
            if (hasImprovedCoverage) {
                return true
            }
        }

        return false
    }

    private fun CellConnection.createCoverageSource(): CellDataSnapshot {
        return object: CellDataSnapshot {
            /**
             * Cell coverage of the event comes from the coverage of the network type that its
             * voice radio technology maps to.
             */
            override fun getCellCoverage(): CoverageType = this@createCoverageSource.voiceRadioTechnology.getNetworkType().coverage

            override fun getNetworkCoverage(): CoverageType = this@createCoverageSource.voiceCoverage
        }
    }

    /**
     * True when either the network coverage or the cell coverage of the event has a strictly
     * higher generation than the SIM's. Equal generations on both give false.
     */
    private fun CellDataSnapshot.hasBetterCoverage(userSim: SimConnectionInfo): Boolean =
        userSim.getNetworkCoverage().generation < this.getNetworkCoverage().generation
                || userSim.getCellCoverage().generation < this.getCellCoverage().generation


    private val account: SimRepository get() = accountLazy.value
    private val cellRepository: EventSource2<SdkSimEvent> get() = cellRepositoryLazy.value
}
