/*
 * Keeps the account and its SIM subscriptions in two data sources and serves them as one cached
 * SdkSubscriptionRepository. onAccountUpdate writes to both sources, then clears the cache and the
 * pending flag. getSdkAccount rebuilds the cached CurrentSdkAccount from the stored account and
 * the SIM repository's snapshots whenever the cache is empty. markPendingUpdate only sets a flag
 * that callers read through isPendingUpdate.
 */
package com.zalrobex.weplansdk

class SdkAccountRepository(
    private val sdkSimRepository: AccountDataRepository,
    private val sdkAccountDataSource: AccountRepository<WeplanAccountInfo>
) : SimRepository {

    /**
     * Null means the next getSdkAccount rebuilds it, and it stays null while no account is stored.
     */
    private var cachedAccount: SdkSubscriptionRepository? = null
    private var pendingUpdate = false

    override fun onAccountUpdate(sdkAccount: SdkAccount) {
        sdkAccountDataSource.update(sdkAccount)
        sdkSimRepository.updateSubscriptions(sdkAccount.getWeplanAccountId(), sdkAccount.getActiveSdkSubscriptionList())

        // Dropping the cache after both writes makes the next getSdkAccount build from the newly
        // stored data.
        clearCache()
        pendingUpdate = false
    }

    override fun markPendingUpdate() {
        pendingUpdate = true
    }

    override fun isPendingUpdate(): Boolean = pendingUpdate

    override fun clearCache() {
        cachedAccount = null
        sdkSimRepository.clear()
    }

    /**
     * Account fields are delegated to basicSdkAccount. The voice subscription answers
     * getDefaultSubscription and the data subscription answers getCurrentSubscription.
     */
    class CurrentSdkAccount(
        private val basicSdkAccount: WeplanAccountInfo,
        private val voiceSdkSubscription: SimConnectionInfo,
        private val dataSdkSubscription: SimConnectionInfo,
        private val sdkSimList: List<SimConnectionInfo>,
        private val sdkSimSubscriptionList: List<UserAccount>
    ) : SdkSubscriptionRepository, WeplanAccountInfo by basicSdkAccount {
        override fun getDefaultSubscription(): SimConnectionInfo {
            return voiceSdkSubscription
        }

        override fun getCurrentSubscription(): SimConnectionInfo {
            return dataSdkSubscription
        }

        override fun getActiveSdkSubscriptionList(): List<SimConnectionInfo> {
            return sdkSimList
        }

        override fun getSubscriptionBySlot(slot: Int): UserAccount? {
            // Matches the slot argument against each entry's subscriptionId and returns the first
            // hit, or null.
            return sdkSimSubscriptionList.firstOrNull { it.subscriptionId == slot }
        }

        override fun getSubscriptionByStatus(simConnectionStatus: DeviceNetworkInfo): UserAccount? {
            // Sorting by relationLinePlanId descending means that when entries with ids 3 and 7
            // both match the MCC and MNC, the one with 7 is returned.
            return sdkSimSubscriptionList.sortedByDescending { it.relationLinePlanId }.firstOrNull {
                it.mcc == simConnectionStatus.simMcc
                    && it.mnc == simConnectionStatus.simMnc
            }
        }
    }

    override fun getSdkAccount(): SdkSubscriptionRepository {
        if (cachedAccount == null) {
            cachedAccount = sdkAccountDataSource.get()?.let { it ->
                CurrentSdkAccount(
                    it,
                    sdkSimRepository.lastSnapshot,
                    sdkSimRepository.nextSnapshot,
                    sdkSimRepository.snapshots.ifEmpty { listOf(sdkSimRepository.snapshot) },
                    sdkSimRepository.subscriptions
                )
            }
        }

        // With no stored account the empty subscription is returned and the cache stays null, so
        // the next call tries to build it again.
        return cachedAccount ?: SdkSubscriptionRepository.EmptySdkSubscription
    }
}
