/*
 * Persists SdkSim rows for SIM subscriptions. create merges the phone's SimInfo with the account
 * extra data into a SimParsed, and SdkSim().invoke turns that into a row. The update methods
 * change the SdkSim passed in and save it, so the caller's instance also shows the change.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSim
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CellDataSnapshot
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.SimInfo
import com.zalrobex.weplansdk.SubscriptionRepository
import com.zalrobex.weplansdk.UserAccount

internal class SqlSdkSimDataSource(
    context: Context
) : UserOrmLiteBasicDataSource<SdkSim>(context, SdkSim::class.java),
    SubscriptionRepository<SdkSim> {

    override fun updateSubscriptionCoverage(
        sim: SdkSim,
        subscriptionCoverageInfo: CellDataSnapshot
    ) {
        Logger.info("Subscription Coverage is being updated")
        sim.updateSubscriptionCoverageInfo(subscriptionCoverageInfo)
        saveRaw(sim)
    }

    override fun updateSubscriptionId(sim: SdkSim, subscriptionId: Int) {
        Logger.info("SdkSimSubscription is being updated")
        sim.updateSubscriptionId(subscriptionId)
        saveRaw(sim)
    }

    /**
     * Any exception is logged and returns an empty list, so a failed read looks the same as having
     * no stored SIMs.
     */
    override fun getSimSubscriptionList(): List<SdkSim> {
        return try {
            dao.queryBuilder().query()
        } catch (e: Exception) {
            Logger.error(e, "Error getting SdkSim list")
            listOf()
        }
    }

    override fun create(
        phoneSimSubscription: SimInfo,
        accountExtraData: AccountExtraDataReadable
    ) {
        val simData = SimParsed(phoneSimSubscription, accountExtraData)
        val simSubscription = SdkSim().invoke(simData)
        saveRaw(simSubscription)
    }

    /**
     * Delegates every SimInfo and AccountExtraDataReadable member to its two arguments, and
     * reports both network and cell coverage as COVERAGE_UNKNOWN to complete UserAccount.
     */
    internal class SimParsed(
        private val phoneSimSubscription: SimInfo,
        private val accountExtraData: AccountExtraDataReadable
    ): UserAccount, SimInfo by phoneSimSubscription, AccountExtraDataReadable by accountExtraData {
        override fun getNetworkCoverage(): CoverageType = CoverageType.COVERAGE_UNKNOWN
        override fun getCellCoverage(): CoverageType = CoverageType.COVERAGE_UNKNOWN
    }
}
