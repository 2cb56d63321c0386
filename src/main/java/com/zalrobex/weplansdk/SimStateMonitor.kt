/*
 * Watches SIM state change broadcasts and emits the device's SIM subscription list as an event
 * when it differs from the last recorded state. startMonitoring must come before stopMonitoring,
 * because both use the same lazily created receiver. On each broadcast the current list is read
 * from the subscription source and compared with the value getData returns.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zalrobex.utils.logger.Logger

class SimStateMonitor(private val context: Context) : BaseEventDetector<PhoneSimSubscriptionState>() {

    /**
     * Chosen once at construction: the subscription-API source when it is available, otherwise a
     * single-SIM provider.
     */
    private val simSubscriptionSource: DualSimInfo =
        if (AndroidVersion.isSubscriptionApiAvailable()) {
            SimManager2(context)
        } else {
            SimProviderFactory.SingleSimProvider(context)
        }

    class CurrentSimSubscriptionState(phoneSimSubscriptionList: List<SimInfo>) : PhoneSimSubscriptionState {
        override val subscriptions: List<SimInfo> = phoneSimSubscriptionList

        override fun toString(): String {
            var toString = "Current PhoneSimSubscriptionState:\n"
            subscriptions.forEach {
                toString += " - Slot: ${it.getSlotIndex()}, Carrier: ${it.getCarrierName()}, MCC: ${it.getMcc()}, MNC: ${it.getMnc()}, iccId: ${it.getSimId()}\n"
            }
            return toString
        }
    }

    /**
     * Lazy, so that the same instance is registered and unregistered. Android throws
     * IllegalArgumentException when unregistering a receiver that was never registered.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger.info("Receive sim status change")
                // getCurrentData never returns null here, so every broadcast triggers a fresh
                // read; only a changed list is notified.
                getCurrentData()?.run {
                    if (!hasSameSubscriptions(this)) {
                        notifyEvent(this)
                    }
                }
            }
        }
    }

    /**
     * True only when a previous state exists, both lists have the same size, and each current
     * subscription matches some previous one on slot, subscription id, SIM id, state and carrier
     * name. For example, one SIM in slot 0 whose state changes leaves an unmatched entry, so the
     * result is false and an event is sent.
     */
    private fun hasSameSubscriptions(current: PhoneSimSubscriptionState): Boolean {
        val previous = getData()
        if (previous == null) return false
        val hasUnmatchedSubscription = current.subscriptions.any { own ->
            previous.subscriptions.none {
                it.getSlotIndex() == own.getSlotIndex()
                        && it.getSubscriptionId() == own.getSubscriptionId()
                        && it.getSimId() == own.getSimId()
                        && it.getSimState() == own.getSimState()
                        && it.getCarrierName() == own.getCarrierName()
            }
        }

        return previous.subscriptions.size == current.subscriptions.size && !hasUnmatchedSubscription
    }

    override val source: EventType get() = EventType.DeviceSimState

    override fun startMonitoring() {
        Logger.info("Registering receiver")
        with(context) {
            registerReceiver(receiver, IntentFilter().apply {
                addAction("android.intent.action.SIM_STATE_CHANGED")
            })
        }
    }

    override fun stopMonitoring() {
        Logger.info("Unregistering receiver")
        context.unregisterReceiver(receiver)
    }

    @SuppressLint("MissingPermission")
    override fun getCurrentData(): PhoneSimSubscriptionState? {
        return CurrentSimSubscriptionState(simSubscriptionSource.getSimSubscriptionList())
    }

}
