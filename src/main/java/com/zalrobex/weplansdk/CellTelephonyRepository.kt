/*
 * Adapts a telephony cell source to the stats repository interface, converting cells, the cell
 * environment and service-state events into stat types. The cell source is a TelephonyCellProvider
 * built on first access of detector; subscriptionId reads serviceDetector directly and so never
 * builds it. Listeners are wrapped in adapters kept in a map so that listen and unlisten hand the
 * detector the same adapter object.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.stats.domain.cell.CellEnvironmentStat
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.resources.repository.telephony.PhoneStateFlagsStat
import com.zalrobex.sdk.stats.resources.repository.telephony.SdkPhoneListenerStat
import com.zalrobex.sdk.stats.resources.repository.telephony.TelephonyRepositoryStat

/**
 * A cell repository in charge of getting the cell data from the system.
 */
class CellTelephonyRepository(context: Context, private val serviceDetector: CellConnectionStatus)
    : TelephonyRepositoryStat {

    // Use lazy to delay creation of detector until it is requested.
    private val lazyDetector = lazy {
        TelephonyCellProvider(context, serviceDetector)
    }

    // Get or create the detector
    private val detector: CellDataSource
        get() = lazyDetector.value

    /**
     * Holds one adapter per listener, keyed by the listener's equals and hashCode; entries are
     * removed only by unlisten.
     */
    private val listenerStates = HashMap<SdkPhoneListenerStat, CellEventListener>()

    override val cells: List<CellStat<CellIdentityStat, CellSignalStat>>? get() {
        return detector.getCells().map { it.toCellStat() }
    }

    /**
     * The list is converted inside the detector's callback, so callback runs only when the
     * detector answers.
     */
    override fun getCells(callback: (List<CellStat<CellIdentityStat, CellSignalStat>>?) -> Unit) {
        detector.getCells { list ->
            callback(list.map { it.toCellStat() })
        }
    }

    /**
     * Null when the detector has no environment; otherwise the environment is converted.
     */
    override val cellEnvironment: CellEnvironmentStat? get() = detector.getCellEnvironment()?.toCellEnvironment()

    override val subscriptionId: Int? get() = serviceDetector.getSubscriptionId()

    private fun createListenerAdapter(listener: SdkPhoneListenerStat): CellEventListener {
        return object : CellEventListener {
            /**
             * Forwards each service-state change, converted together with the connection's own
             * cell identity.
             */
            override fun onServiceStateChanged2(serviceState: CellConnection) {
                listener.onServiceStateStat(serviceState.toServiceStateStat(
                    serviceState.cellIdentity))
            }
        }
    }

    /**
     * Maps each flag one to one, keeping list order.
     */
    private fun List<PhoneStateFlagsStat>.toExtendedFlags(): List<CellEventType> {
        return map {
            when (it) {
                PhoneStateFlagsStat.ServiceState -> CellEventType.ExtendedServiceState
            }
        }
    }

    override fun listen(listener: SdkPhoneListenerStat, phoneStateFlags: List<PhoneStateFlagsStat>) {
        // Calling listen again with the same listener reuses the stored adapter, so later flag
        // lists reach the detector with that same object.
        val adapter = listenerStates[listener] ?: createListenerAdapter(listener).apply {
            listenerStates[listener] = this
        }
        detector.updateWifiProviderNeighbours(adapter, phoneStateFlags.toExtendedFlags())
    }

    override fun unlisten(listener: SdkPhoneListenerStat) {
        val adapter = listenerStates[listener]
        // A listener never passed to listen is ignored and the detector is not called.
        adapter?.let {
            listenerStates.remove(listener)
            detector.updateWifiProvider(adapter)
        }
    }

}
