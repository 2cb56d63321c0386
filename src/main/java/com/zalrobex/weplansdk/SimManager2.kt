/*
 * Reports the device's SIMs from the platform SubscriptionManager and TelephonyManager, wrapping
 * each active SubscriptionInfo together with its SIM state. It builds a FallbackSubscriptionInfo
 * instead when the subscription API is unavailable, the read-phone-state permission check fails,
 * the platform returns a null list, or a wanted subscription id is not in the list. That fallback
 * uses operator data from the injected function, DefaultConnectionInfoFactory by default, and the
 * device-wide SIM state. Nothing is cached except the lazily fetched SubscriptionManager, so each
 * call queries the system again.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.zalrobex.sdk.core.extension.isPermissionAvailable

class SimManager2(
    private val context: Context,
    private val getDefaultNetConnectionInfo: () -> NetworkOperatorInfo = DefaultConnectionInfoFactory(context)
) : DualSimInfo {

    class SimSubscriptionInfo(
        private val subscriptionInfo: SubscriptionInfo,
        private val simState: SimState
    ) : SimInfo {

        override fun getSimState(): SimState = simState

        /**
         * Returns the subscription's isEmbedded flag where isEmbeddedApi allows reading it, and
         * false otherwise.
         */
        override fun isActive(): Boolean? {
            return if (AndroidVersion.isEmbeddedApi()) {
                subscriptionInfo.isEmbedded
            } else {
                false
            }
        }

        override fun getCarrierName(): String {
            return subscriptionInfo.carrierName?.toString() ?: ""
        }

        override fun getCountryIso(): String {
            return subscriptionInfo.countryIso ?: ""
        }

        override fun getDisplayName(): String {
            return subscriptionInfo.displayName?.toString() ?: ""
        }

        override fun getIccId(): String {
            return subscriptionInfo.iccId ?: ""
        }

        override fun getMcc(): Int {
            return subscriptionInfo.mcc
        }

        override fun getMnc(): Int {
            return subscriptionInfo.mnc
        }

        override fun getSlotIndex(): Int {
            return subscriptionInfo.simSlotIndex
        }

        override fun getSubscriptionId(): Int {
            return subscriptionInfo.subscriptionId
        }

        override fun getTintColor(): Int {
            return subscriptionInfo.iconTint
        }
    }

    class FallbackSubscriptionInfo(
        private val netConnectionInfo: NetworkOperatorInfo,
        private val simState: SimState
    ) : SimInfo {

        override fun getSimState(): SimState = simState

        /**
         * The first three characters of simOperator become the MCC and the rest become the MNC, so
         * "12345" gives 123 and 45; three characters or fewer give 0 for both.
         */
        private val simMcc: Int = if (netConnectionInfo.simOperator.length > 3) {
            Integer.parseInt(netConnectionInfo.simOperator.substring(0, 3))
        } else 0

        private val simMnc: Int = if (netConnectionInfo.simOperator.length > 3) {
            Integer.parseInt(netConnectionInfo.simOperator.substring(3))
        } else 0

        /**
         * Uses the default data subscription id only when the subscription API exists and an
         * operator is known; otherwise the id is -1.
         */
        private val defaultSubscriptionId: Int = if (AndroidVersion.isSubscriptionApi() && netConnectionInfo.simOperator.isNotEmpty()) {
            SubscriptionManager.getDefaultDataSubscriptionId()
        } else -1

        override fun isActive(): Boolean? {
            return null
        }

        override fun getCarrierName(): String {
            return netConnectionInfo.simOperatorName
        }

        override fun getCountryIso(): String {
            return netConnectionInfo.networkCountryCode
        }

        override fun getDisplayName(): String {
            return ""
        }

        override fun getIccId(): String {
            return ""
        }

        override fun getMcc(): Int {
            return simMcc
        }

        override fun getMnc(): Int {
            return simMnc
        }

        /**
         * Always reports slot 1, whatever the real slot is.
         */
        override fun getSlotIndex(): Int {
            return 1
        }

        override fun getSubscriptionId(): Int {
            return defaultSubscriptionId
        }

        override fun getTintColor(): Int {
            return Color.BLACK
        }
    }

    /**
     * Fetched on first use, so building a SimManager2 never touches the subscription service;
     * getSimSubscriptionList and isDualSim are its only callers.
     */
    private val subscriptionManager: Lazy<SubscriptionManager> = lazy {
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
    }

    /**
     * Looks up the default data subscription in the active list. Primary and default SIM differ
     * only in using the data default id versus the voice default id.
     */
    override fun getPrimarySim(): SimInfo {
        return if (AndroidVersion.isSubscriptionApi()) {
            getSubscriptionById(SubscriptionManager.getDefaultDataSubscriptionId())
        } else FallbackSubscriptionInfo(getDefaultNetConnectionInfo(), getDefaultSimState())
    }

    override fun getDefaultSim(): SimInfo {
        return if (AndroidVersion.isSubscriptionApi()) {
            getSubscriptionById(SubscriptionManager.getDefaultVoiceSubscriptionId())
        } else FallbackSubscriptionInfo(getDefaultNetConnectionInfo(), getDefaultSimState())
    }

    /**
     * Always a fallback built from operator data, never a platform subscription;
     * getSimSubscriptionList also uses it as its one-element fallback list.
     */
    override fun getSecondarySim(): SimInfo {
        return FallbackSubscriptionInfo(getDefaultNetConnectionInfo(), getDefaultSimState())
    }

    /**
     * Scans getSimSubscriptionList, so without the permission the search runs over the fallback
     * list. No match, such as for an invalid default id, yields a new fallback.
     */
    private fun getSubscriptionById(subscriptionId: Int): SimInfo {
        return getSimSubscriptionList().firstOrNull { it.getSubscriptionId() == subscriptionId }
            ?: FallbackSubscriptionInfo(getDefaultNetConnectionInfo(), getDefaultSimState())
    }

    private fun getSimState2(subscriptionInfo: SubscriptionInfo): SimState {
        val simValue = if (AndroidVersion.isSubscriptionApi()) {
            // On the subscription API the state comes from a TelephonyManager scoped to this
            // subscription, and otherwise from the device-wide one; a missing manager yields
            // Unknown.
            telephonyManager?.createForSubscriptionId(subscriptionInfo.subscriptionId)?.simState
        } else {
            telephonyManager?.simState
        } ?: SimState.Unknown.value

        return SimState.fromValue(simValue)
    }

    private fun getDefaultSimState(): SimState {
        return SimState.fromValue(telephonyManager?.simState ?: SimState.Unknown.value)
    }

    private fun getSubscriptionManager(): SubscriptionManager {
        return subscriptionManager.value
    }

    @SuppressLint("MissingPermission")
    override fun getSimSubscriptionList(): List<SimInfo> {

        if(context.isPermissionAvailable().ofReadPhoneState()) {
            val subscriptionList = getSubscriptionManager().activeSubscriptionInfoList?.map {
                val simState = getSimState2(it)
                SimSubscriptionInfo(it, simState)
            }
            // An empty list is returned as it is; only a null list or a missing permission leads
            // to the fallback list.
            if (subscriptionList != null) {
                return subscriptionList
            }
        }
        return listOf(getSecondarySim())
    }

    private val telephonyManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    @SuppressLint("MissingPermission")
    override fun isDualSim(): Boolean {
        // True only when both slot 0 and slot 1 hold an active subscription. The permission check
        // comes first, so the manager is not queried without it.
        return context.isPermissionAvailable().ofReadPhoneState() && getSubscriptionManager().getActiveSubscriptionInfoForSimSlotIndex(0) != null && getSubscriptionManager().getActiveSubscriptionInfoForSimSlotIndex(1) != null
    }

}
