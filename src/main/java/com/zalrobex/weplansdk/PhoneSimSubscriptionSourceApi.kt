package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/**
 * SIMs read slot by slot from the subscription ids each slot reports, for devices whose active
 * subscription list is empty while the slots still report ids (SimProviderFactory picks it then).
 * Each SIM's values come from the telephony manager of its subscription; only slots 0 to 2 are
 * read, as in SimProviderFactory's check.
 */
class PhoneSimSubscriptionSourceApi(private val context: Context) : DualSimInfo {

    private val subscriptionManager: SubscriptionManager by lazy {
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
    }

    private val telephonyManager: TelephonyManager? by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    }

    /**
     * One SIM per slot with a subscription id; the first id of a slot is used.
     */
    @SuppressLint("NewApi")
    override fun getSimSubscriptionList(): List<SimInfo> {
        return (0..2).mapNotNull { slotIndex ->
            subscriptionManager.getSubscriptionIds(slotIndex)?.firstOrNull()?.let { subscriptionId ->
                SlotSimInfo(slotIndex, subscriptionId, telephonyManager?.createForSubscriptionId(subscriptionId))
            }
        }
    }

    override fun isDualSim(): Boolean = getSimSubscriptionList().size > 1

    /**
     * The SIM of the default data subscription, else the first SIM found.
     */
    override fun getPrimarySim(): SimInfo? {
        val simList = getSimSubscriptionList()
        return simList.firstOrNull { it.getSubscriptionId() == SubscriptionManager.getDefaultDataSubscriptionId() }
            ?: simList.firstOrNull()
    }

    /**
     * The SIM of the default voice subscription, else the primary SIM.
     */
    override fun getDefaultSim(): SimInfo? {
        return getSimSubscriptionList().firstOrNull { it.getSubscriptionId() == SubscriptionManager.getDefaultVoiceSubscriptionId() }
            ?: getPrimarySim()
    }

    /**
     * The first SIM that is not the primary one; null with a single SIM.
     */
    override fun getSecondarySim(): SimInfo? {
        val primarySubscriptionId = getPrimarySim()?.getSubscriptionId()
        return getSimSubscriptionList().firstOrNull { it.getSubscriptionId() != primarySubscriptionId }
    }

    /**
     * A SIM known only by its slot and subscription id. The ICC id is not readable this way, so it
     * is empty; operator, country and state come from the subscription's telephony manager (empty,
     * 0 or Unknown without one). A simOperator such as "21407" gives MCC 214 and MNC 7.
     */
    private class SlotSimInfo(
        private val slotIndex: Int,
        private val subscriptionId: Int,
        private val telephonyManager: TelephonyManager?
    ) : SimInfo {

        private val simOperator: String = telephonyManager?.simOperator ?: ""

        override fun getSubscriptionId(): Int = subscriptionId

        override fun getSlotIndex(): Int = slotIndex

        override fun getMcc(): Int = if (simOperator.length > 3) simOperator.substring(0, 3).toIntOrNull() ?: 0 else 0

        override fun getMnc(): Int = if (simOperator.length > 3) simOperator.substring(3).toIntOrNull() ?: 0 else 0

        override fun getCountryIso(): String = telephonyManager?.simCountryIso ?: ""

        override fun getDisplayName(): String = getCarrierName()

        override fun getCarrierName(): String = telephonyManager?.simOperatorName ?: ""

        override fun getIccId(): String = ""

        override fun getTintColor(): Int = Color.BLACK

        override fun getSimState(): SimState = SimState.fromValue(telephonyManager?.simState ?: SimState.Unknown.value)

        /**
         * A slot that reports a subscription id counts as active when its SIM is ready.
         */
        override fun isActive(): Boolean = getSimState() == SimState.Ready
    }
}
