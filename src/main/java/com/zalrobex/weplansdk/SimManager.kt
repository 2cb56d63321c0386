/*
 * Matches SIMs found on the phone against the subscriptions in the account data, by SIM id.
 * getSimInfo pairs each phone SIM with its subscription, or with null when none matches.
 * getOrphanSims keeps phone SIMs with a non-empty id that no subscription holds. isSyncNeeded
 * looks for orphans on a background task, waiting up to one second, and decides from their SIM
 * states whether a sync is needed.
 */
package com.zalrobex.weplansdk

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

interface SimManager: AccountDataRepository {

    fun getSimInfo(): List<SimInfo> {
        val phoneSims = this.getPhoneSims()
        val subscriptions = this.getSubscriptions()

        // PhoneSimWithData is never null, so each phone SIM yields exactly one entry, in phone
        // order.
        val activeInUserAccountSubscriptions = phoneSims.mapNotNull {
            // When subscriptions repeat a SIM id, the first one wins.
            val accountInfo = subscriptions.firstOrNull { userAccountSim ->
                userAccountSim.simId == it.getSimId()
            }
            PhoneSimWithData(it, accountInfo)
        }

        return activeInUserAccountSubscriptions
    }

    fun create(phoneSim: SimInfo, accountData: AccountExtraDataReadable)

    fun getPhoneSims(): List<SimInfo>


    fun getOrphanSims(): List<SimInfo> {
        val phoneSims = this.getPhoneSims()
        val subscriptions = this.getSubscriptions()

        val activeSubscriptions = subscriptions.map { it.simId }

        return phoneSims.filter {
            // A SIM with an empty id is never an orphan.
            it.getSimId().isNotEmpty() && !activeSubscriptions.contains(it.getSimId())
        }
    }

    fun isSyncNeeded(): Boolean {
        val lock = CountDownLatch(1)
        var lockFlag = false
        var activeSimList: List<SimInfo> = listOf()

        // lockFlag shows whether the task finished within the wait. If it did not, the orphans are
        // computed again on the calling thread.
        doAsync {
            activeSimList = getOrphanSims()
            lockFlag = true
            lock.countDown()
        }
        lock.await(1, TimeUnit.SECONDS)
        if (!lockFlag) {
            activeSimList = getOrphanSims()
        }
        if (activeSimList.isNotEmpty()) {
            // Example: two orphans, one Ready and one in another state, give true; orphans that
            // are all Ready give false.
            val foundInvalidSim = activeSimList.firstOrNull {
                it.getSimState() != SimState.Ready
            }
            val syncNeeded = foundInvalidSim != null

            val msg = buildString {
                append("Sims checking for sync [$syncNeeded]:")
                appendLine()
                activeSimList.forEach {
                    append(
                        " - Slot: ${it.getSlotIndex()}," +
                                " Carrier: ${it.getCarrierName()}," +
                                " simState: ${it.getSimState()}"
                    )
                }
            }
            Logger.info(msg)

            return syncNeeded
        }

        // With no orphan SIMs, a sync is always reported as needed.
        return true
    }

    fun isDualSim(): Boolean

    /**
     * Exposes a phone SIM's data together with the matched subscription's line plan and device
     * ids. Both ids are null when no subscription matched.
     */
    class PhoneSimWithData(
        private val phoneSim: SimInfo,
        private val simInfo: UserAccount?
    ) : SimInfo, SubscriptionInfo2 {
        override fun isActive(): Boolean? = phoneSim.isActive()
        override fun getCarrierName(): String = phoneSim.getCarrierName()
        override fun getCountryIso(): String = phoneSim.getCountryIso()
        override fun getIccId(): String = phoneSim.getIccId()
        override fun getMcc(): Int = phoneSim.getMcc()
        override fun getMnc(): Int = phoneSim.getMnc()
        override fun getDisplayName(): String = phoneSim.getDisplayName()
        override fun getTintColor(): Int = phoneSim.getTintColor()
        override fun getSimState(): SimState = phoneSim.getSimState()
        fun getRelationLinePlanId(): Int? = simInfo?.relationLinePlanId
        fun getRelationWeplanDeviceId(): Int? = simInfo?.relationWeplanDeviceId
        override fun getSlotIndex(): Int = phoneSim.getSlotIndex()
        override fun getSubscriptionId(): Int = phoneSim.getSubscriptionId()
    }
}
