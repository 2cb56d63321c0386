/*
 * Assembles a SimSubscriptionRepository from five suppliers and sources. These are the preferred
 * network modes, a sim provider chosen for the device, the SQL sim store, account extra data and
 * the opt-in flag. The account data and opt-in lambdas read the SQL stores each time they run, and
 * a caller-supplied callback replaces the account data supplier. getSimProvider picks the provider
 * in a fixed order. Newer API levels with a subscription list judged stale get
 * PhoneSimSubscriptionSourceApi, the subscription manager API gets SimManager2, and anything else
 * gets SingleSimProvider.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.provider.Settings
import android.telephony.SubscriptionManager
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlSdkAccountDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlSdkSimDataSource
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable

class SimProviderFactory {

    companion object {

        fun create(context: Context, callback: (() -> AccountExtraDataReadable)? = null): SimSubscriptionRepository {
            val sdkSimRepository = SqlSdkSimDataSource(context)
            val sdkAccountRepository = SqlSdkAccountDataSource(context)

            return SimSubscriptionRepository(
                {
                    // The setting is parsed as comma-separated integers, so "9,9" becomes [9, 9];
                    // a missing setting gives an empty list, and a non-numeric entry makes toInt
                    // throw.
                    val genericNetworkTypeString = Settings.Global.getString(context.contentResolver, "preferred_network_mode")
                    genericNetworkTypeString?.split(",")?.map { it.toInt() } ?: emptyList()
                },
                getSimProvider(context),
                // The repository hands back only the rows it read from itself, so its SdkSim rows
                // come back to it as the UserAccounts they are.
                @Suppress("UNCHECKED_CAST") (sdkSimRepository as SubscriptionRepository<UserAccount>),
                callback ?: {
                    // Newest sim subscription, else the stored account, else the empty account data
                    sdkSimRepository.getSimSubscriptionList().maxByOrNull { it.creationDate.millis }
                        ?: sdkAccountRepository.getFirst()
                        ?: AccountExtraDataReadable.Empty
                },
                {
                    // The stored account's opt-in wins; with no account, the unknown sim
                    // connection's default is used.
                    sdkAccountRepository.getFirst()?.isOptIn ?: SimConnectionInfo.UnknownSimConnectionInfo.isOptIn()
                }
            )
        }

        /**
         * The && only calls isSubscriptionListStale when the ids API exists. Because the check
         * reports true without READ_PHONE_STATE, such devices then get
         * PhoneSimSubscriptionSourceApi.
         */
        fun getSimProvider(context: Context): DualSimInfo = when {
            AndroidVersion.hasSubscriptionIdsApi() && isSubscriptionListStale(context) -> {
                PhoneSimSubscriptionSourceApi(context)
            }
            AndroidVersion.hasSubscriptionManagerApi() ->
                SimManager2(context)
            else -> {
                SingleSimProvider(context)
            }
        }

        /**
         * The NewApi warning is suppressed because the only caller reaches this after
         * hasSubscriptionIdsApi returned true.
         */
        @Suppress("NewApi")
        private fun isSubscriptionListStale(context: Context): Boolean {
            // Without the permission the check can't run and reports true
            if (!PermissionChecker.isGranted(context, SdkPermission.READ_PHONE_STATE)) return true

            val subscriptionManager = context.getSystemService("telephony_subscription_service") as SubscriptionManager

            var sub0: Int? = null
            var sub1: Int? = null
            var sub2: Int? = null

            // Only the first id per slot for slots 0 to 2 is kept. For example, slot 0 reporting
            // [5] and the rest reporting null gives sub0 = 5, so the result is true if no
            // subscription is active.
            for (i in 0..2) {
                subscriptionManager.getSubscriptionIds(i)?.firstOrNull()?.let {
                    when (i) {
                        0 -> {
                            sub0 = it
                        }
                        1 -> {
                            sub1 = it
                        }
                        2 -> {
                            sub2 = it
                        }
                    }
                }
            }

            // Slots report subscription ids while no subscription is listed as active
            return subscriptionManager.activeSubscriptionInfoList.isNullOrEmpty()
                    && listOfNotNull(sub0, sub1, sub2).isNotEmpty()
        }
    }

    /**
     * Describes the device as one sim built from the cell settings, with no subscription data
     * behind it.
     */
    class SingleSimProvider(private val context: Context) : DualSimInfo {

        private val deviceInfo by lazy {
            context.getSdkRepository().getCellDataSource()
        }

        override fun getPrimarySim(): SimInfo = getDefaultSim()

        /**
         * Each call builds a new fallback info whose sim state is Unknown.
         */
        override fun getDefaultSim(): SimInfo =
            SimManager2.FallbackSubscriptionInfo(deviceInfo.getCellSettings(), SimState.Unknown)

        /**
         * A single sim has no secondary sim.
         */
        override fun getSecondarySim(): SimInfo? = null

        /**
         * The list always holds exactly the default sim.
         */
        override fun getSimSubscriptionList(): List<SimInfo> = listOf(getDefaultSim())

        override fun isDualSim(): Boolean = false
    }
}
