/*
 * Publishes the device's SIM subscription account as ExtendedSdkAccount events. startMonitoring
 * subscribes to the SIM-subscription and configuration detectors, then runs one sync. Each trigger
 * reloads the account through loadAccount and wraps it so that only subscriptions with a SIM id
 * remain. Listeners are notified only when those subscriptions differ from the last published
 * status. The nested classes pass every SdkSubscriptionRepository call to an inner account and
 * change only the active list or toString; stopMonitoring detaches both listeners, and
 * getCurrentData reloads on demand.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DeviceSimSynchronizer(
    private val context: Context,
    private val simEventDetector: SdkEventDetector<PhoneSimSubscriptionState> = context.getDetectorProvider().getPhoneSimSubscriptionState(),
    private val configEventDetector: SdkEventDetector<SdkConfigurationEvent> = context.getDetectorProvider().configEventDetector
): BaseEventDetector<SdkSubscriptionRepository>() {

    /**
     * Read on each SIM event to decide whether that event should trigger a sync.
     */
    private val sdkStatusSource = context.getSdkRepository().sdkStatusSource
    private val accountRepository by lazy { context.getSdkAccountRepository() }

    private val configListener by lazy {
        object: NamedConsumer<SdkConfigurationEvent> {
            override fun register(error: SdkErrorType) {}

            /**
             * Any configuration event reloads the account and compares it, whatever the SIM state
             * is.
             */
            override fun setValue(event: SdkConfigurationEvent) {
                syncAccount(DeviceSimStatusAccount(loadAccount()))
            }
        }
    }

    private val simListener by lazy {
        object: NamedConsumer<PhoneSimSubscriptionState> {
            override fun register(error: SdkErrorType) {}

            override fun setValue(event: PhoneSimSubscriptionState) {
                // With no active subscriptions the published list is forced empty. If the last
                // status had subscriptions, the size check fails and an empty-account event goes
                // out.
                if (event.activeSubscriptions.isEmpty()) {
                    syncAccount(DeviceSimStatusAccount(EmptySubscriptionAccount(loadAccount())))
                } else if (!sdkStatusSource.isSyncNeeded()) {
                    Logger.info("Waiting for sims synchronization!!!")
                } else {
                    syncAccount(DeviceSimStatusAccount(loadAccount()))
                }
            }
        }
    }

    private fun wrapAccount(account: SdkSubscriptionRepository) = SimIdFilteredAccount(context, account)

    /**
     * Notifies only when the wrapped account's subscriptions differ from the latest status, or
     * when forced is true. The check and the event each build their own SimIdFilteredAccount, so
     * the filter runs twice.
     */
    private fun syncAccount(account: SdkSubscriptionRepository, forced: Boolean = false) {
        val synced = hasSubscriptionChanges(wrapAccount(account))
        Logger.info("Synced: $synced Forced: $forced")
        if (!synced || forced) {
            notifyEvent(wrapAccount(account))
        }
    }

    // True when the account has the same subscriptions (RLP and carrier) as the current data
    private fun hasSubscriptionChanges(account: SdkSubscriptionRepository): Boolean {
        // With no published status yet, both current lists are empty. Example: current RLPs are
        // [A, B] and carriers are [X, Y]. An account with A/X and C/Y has the same size, but C is
        // missing, so the result is false and an event is sent. RLPs and carriers are matched
        // separately, so order and pairing are not compared.
        val currentAccount = getLatestStatus()?.status

        val currentRLP = currentAccount?.getActiveSdkSubscriptionList()?.map { it.relationLinePlanId } ?: emptyList()
        val currentCarrierName = currentAccount?.getActiveSdkSubscriptionList()?.map { it.carrierName } ?: emptyList()

        val accountRLP = account.activeSdkSubscriptionList
        // A different size always counts as a change, for example one subscription now against two
        // before. With no status and an account of zero subscriptions, both sizes are 0 and the
        // result is true.
        return if (currentRLP.size != accountRLP.size) {
            false
        } else {
            accountRLP.firstOrNull { !currentRLP.contains(it.relationLinePlanId) } == null
                    && accountRLP.firstOrNull { !currentCarrierName.contains(it.carrierName) } == null
        }
    }

    // Waits up to one second for the async load, then reads the account directly
    private fun loadAccount(): SdkSubscriptionRepository {
        // The background block writes account and then counts down. If it has not finished within
        // one second, the caller reads the repository again itself.
        var account: SdkSubscriptionRepository? = null
        val latch = CountDownLatch(1)
        doAsync {
            // Clearing the cache first makes the async read return fresh data rather than a cached
            // account.
            accountRepository.clearCache()
            account = accountRepository.sdkAccount
            latch.countDown()
        }
        latch.await(1, TimeUnit.SECONDS)
        // This fallback read runs on the calling thread and does not clear the cache.
        return account ?: accountRepository.sdkAccount.also {
            Logger.tag("StrictMode").info("Too slow...")
        }
    }

    override val source: EventType get() = EventType.ExtendedSdkAccount

    /**
     * Listeners are attached before the initial sync. That sync runs on the caller's thread, so it
     * may block for about a second inside loadAccount.
     */
    override fun startMonitoring() {
        simEventDetector.addListener(simListener)
        configEventDetector.addListener(configListener)
        syncAccount(DeviceSimStatusAccount(loadAccount()))
    }

    override fun stopMonitoring() {
        simEventDetector.removeListener(simListener)
        configEventDetector.removeListener(configListener)
    }

    /**
     * Each call reloads the account and returns it unwrapped, so subscriptions without a SIM id
     * are included.
     */
    override fun getCurrentData(): SdkSubscriptionRepository? {
        return loadAccount()
    }

    /**
     * Reports no active subscriptions, while every other lookup, including by slot or by status,
     * still reaches the wrapped account.
     */
    class EmptySubscriptionAccount(private val sdkAccount: SdkSubscriptionRepository): SdkSubscriptionRepository {
        override fun getActiveSdkSubscriptionList(): List<SimConnectionInfo> = Collections.emptyList()

        override fun getSubscriptionBySlot(slot: Int) = sdkAccount.getSubscriptionBySlot(slot)

        override fun getSubscriptionByStatus(simConnectionStatus: DeviceNetworkInfo) = sdkAccount.getSubscriptionByStatus(simConnectionStatus)

        override fun getPrimarySubscription() = sdkAccount.primarySubscription

        override fun getMostRecentSubscription() = sdkAccount.mostRecentSubscription

        override fun getCurrentSubscription() = sdkAccount.currentSubscription

        override fun getDefaultSubscription() = sdkAccount.defaultSubscription

        override fun getCreationDate() = sdkAccount.creationDate

        override fun getPassword() = sdkAccount.password

        override fun getUsername() = sdkAccount.username

        override fun getWeplanAccountId() = sdkAccount.weplanAccountId

        override fun hasValidWeplanAccount() = sdkAccount.hasValidWeplanAccount()

        override fun isOptIn() = sdkAccount.isOptIn

        override fun isValid() = sdkAccount.isValid

        override fun isValidOptIn() = sdkAccount.isValidOptIn
    }

    /**
     * Passes every call straight to the wrapped account; its only addition is the readable
     * toString below.
     */
    class DeviceSimStatusAccount(private val sdkAccount: SdkSubscriptionRepository): SdkSubscriptionRepository {
        override fun getActiveSdkSubscriptionList() = sdkAccount.activeSdkSubscriptionList

        override fun getSubscriptionBySlot(slot: Int) = sdkAccount.getSubscriptionBySlot(slot)

        override fun getSubscriptionByStatus(simConnectionStatus: DeviceNetworkInfo) = sdkAccount.getSubscriptionByStatus(simConnectionStatus)

        override fun getPrimarySubscription() = sdkAccount.primarySubscription

        override fun getMostRecentSubscription() = sdkAccount.mostRecentSubscription

        override fun getCurrentSubscription() = sdkAccount.currentSubscription

        override fun getDefaultSubscription() = sdkAccount.defaultSubscription

        override fun getCreationDate() = sdkAccount.creationDate

        override fun getPassword() = sdkAccount.password

        override fun getUsername() = sdkAccount.username

        override fun getWeplanAccountId() = sdkAccount.weplanAccountId

        override fun hasValidWeplanAccount() = sdkAccount.hasValidWeplanAccount()

        override fun isOptIn() = sdkAccount.isOptIn

        override fun isValid() = sdkAccount.isValid

        override fun isValidOptIn() = sdkAccount.isValidOptIn

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("DeviceSimStatus:\n")
                .append("WeplanAccount: ")
                .append(weplanAccountId)
                .append("\n")

            activeSdkSubscriptionList.forEach {
                sb.append(" - ")
                    .append("RLP: ")
                    .append(it.relationLinePlanId)
                    .append(", ")
                    .append("Carrier: ")
                    .append(it.carrierName)
                    .append(", ")
                    .append("Slot: ")
                    .append(it.slotIndex + 1)
                    .append(", ")
                    .append("IccId: ")
                    .append(it.simId)
                    .append(", ")
                    .append("SubscriptionId: ")
                    .append(it.subscriptionId)
                    .append(", ")
                    .append("MNC: ")
                    .append(it.mnc)
                    .append("\n")
            }

            return sb.toString()
        }
    }

    // Keeps only the subscriptions that have a SIM id
    class SimIdFilteredAccount(context: Context, private val sdkAccount: SdkSubscriptionRepository): SdkSubscriptionRepository {
        /**
         * Filtered once at construction, so later changes in the wrapped account are not seen.
         * Slot, status and the other lookups are not filtered.
         */
        private val activeSubscriptions = sdkAccount.activeSdkSubscriptionList.filter { it.simId.isNotEmpty() }

        override fun getActiveSdkSubscriptionList() = activeSubscriptions

        override fun getSubscriptionBySlot(slot: Int) = sdkAccount.getSubscriptionBySlot(slot)

        override fun getSubscriptionByStatus(simConnectionStatus: DeviceNetworkInfo) = sdkAccount.getSubscriptionByStatus(simConnectionStatus)

        override fun getPrimarySubscription() = sdkAccount.primarySubscription

        override fun getMostRecentSubscription() = sdkAccount.mostRecentSubscription

        override fun getCurrentSubscription() = sdkAccount.currentSubscription

        override fun getDefaultSubscription() = sdkAccount.defaultSubscription

        override fun getCreationDate() = sdkAccount.creationDate

        override fun getPassword() = sdkAccount.password

        override fun getUsername() = sdkAccount.username

        override fun getWeplanAccountId() = sdkAccount.weplanAccountId

        override fun hasValidWeplanAccount() = sdkAccount.hasValidWeplanAccount()

        override fun isOptIn() = sdkAccount.isOptIn

        override fun isValid() = sdkAccount.isValid

        override fun isValidOptIn() = sdkAccount.isValidOptIn
    }
}
