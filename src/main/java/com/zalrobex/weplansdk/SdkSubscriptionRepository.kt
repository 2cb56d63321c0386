/*
 * Defines lookups of SIM subscriptions by slot, by network status and by role, on top of
 * SdkAccount. Two lookups have defaults. The primary subscription is the default one, and the most
 * recent is the active subscription with the greatest creation time in milliseconds.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface SdkSubscriptionRepository: SdkAccount {

    fun getSubscriptionBySlot(slot: Int): UserAccount?

    fun getSubscriptionByStatus(simConnectionStatus: DeviceNetworkInfo): UserAccount?

    fun getPrimarySubscription(): SimConnectionInfo = getDefaultSubscription()

    /**
     * An empty active list falls back to UnknownSimConnectionInfo. On equal creation times,
     * maxByOrNull keeps the first entry in the list.
     */
    fun getMostRecentSubscription(): SimConnectionInfo =
        getActiveSdkSubscriptionList().maxByOrNull { it.creationDate.millis }
            ?: SimConnectionInfo.UnknownSimConnectionInfo

    fun getCurrentSubscription(): SimConnectionInfo

    override fun getActiveSdkSubscriptionList(): List<SimConnectionInfo>

    fun getDefaultSubscription(): SimConnectionInfo

    /**
     * Placeholder repository where every lookup answers UnknownSimConnectionInfo and the account
     * fields are zero, false or null. Its active list holds one unknown entry, so
     * getMostRecentSubscription returns that entry.
     */
    object EmptySdkSubscription : SdkSubscriptionRepository {
        override fun getCurrentSubscription(): SimConnectionInfo = SimConnectionInfo.UnknownSimConnectionInfo
        override fun getSubscriptionBySlot(slot: Int): UserAccount =
            SimConnectionInfo.UnknownSimConnectionInfo
        override fun getSubscriptionByStatus(simConnectionStatus: DeviceNetworkInfo): UserAccount =
            SimConnectionInfo.UnknownSimConnectionInfo
        override fun getActiveSdkSubscriptionList(): List<SimConnectionInfo> = listOf(SimConnectionInfo.UnknownSimConnectionInfo)
        override fun getDefaultSubscription(): SimConnectionInfo = SimConnectionInfo.UnknownSimConnectionInfo
        override fun getWeplanAccountId(): Int = 0
        override fun isOptIn(): Boolean = false
        override fun getCreationDate(): WeplanDate = WeplanDate(0)
        override fun getUsername(): String? = null
        override fun getPassword(): String? = null

    }
}
