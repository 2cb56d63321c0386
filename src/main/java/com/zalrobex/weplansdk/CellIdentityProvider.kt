/*
 * Watches extended service-state events for each SIM and emits an event whenever the serving cell
 * id changes. createListener builds one listener per subscription, and its lastCellIdentity
 * persists across callbacks. Inactive states and states without an identity are skipped and leave
 * the remembered identity unchanged. Events carry the identity, the subscription and a date taken
 * at construction.
 */
package com.zalrobex.weplansdk

import android.content.Context

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

class CellIdentityProvider(context: Context, extendedSdkAccountEventDetector: SdkEventDetector<SdkSubscriptionRepository>):
    TelephonyEventSensor<CellInfo2>(context, extendedSdkAccountEventDetector) {

    /**
     * The only event type this sensor asks the base class to listen for.
     */
    private val serviceStates = listOf(CellEventType.ExtendedServiceState)

    override fun getServiceStates(): List<CellEventType> = serviceStates

    override val source: EventType get() = EventType.MultiSimCellIdentity

    /**
     * Builds an event that carries UnknownCellIdentity for the given SIM.
     */
    override fun createEvent(sdkSubscription: SimConnectionInfo): CellIdentityEvent =
        UnknownCellIdentityEvent(sdkSubscription)

    override fun createListener(
        telephonyRepository: CellDataSource,
        currentSdkSimSubscription: SimConnectionInfo
    ): CellEventListener {
        return object : CellEventListener {
            // Last serving identity seen by this SIM's listener.
            private var lastCellIdentity: CellIdentity2? = null

            override fun onServiceStateChanged2(serviceState: CellConnection) {
                // Returning here leaves lastCellIdentity untouched, so after an inactive spell a
                // return to the same cell is not reported again.
                if (!serviceState.isActive) {
                    return
                }

                val cellIdentity = serviceState.cellIdentity ?: return
                val cellId = cellIdentity.cellId

                // Only notify when the serving cell changed since the last state
                if (cellId != lastCellIdentity?.cellId) {
                    updateStatus(CellIdentityChange(cellIdentity, currentSdkSimSubscription))
                }
                // Stored even when the id did not change, so the next comparison always uses the
                // latest identity.
                lastCellIdentity = cellIdentity
            }
        }
    }

    /**
     * The date defaults to the moment the event is created.
     */
    class UnknownCellIdentityEvent(
        private val sdkSubscription: SimConnectionInfo,
        private val date: WeplanDate = WeplanDateUtils.now()
    ): CellIdentityEvent {
        override fun getCellIdentity(): CellIdentity2 = CellIdentity2.UnknownCellIdentity
        override fun getDate(): WeplanDate = date
        override fun getSdkSubscription(): SimConnectionInfo = sdkSubscription
    }

    class CellIdentityChange(
        private val cellIdentity: CellIdentity2,
        private val sdkSubscription: SimConnectionInfo,
        private val date: WeplanDate = WeplanDateUtils.now()
    ): CellIdentityEvent {
        override fun getCellIdentity(): CellIdentity2 = cellIdentity
        override fun getDate(): WeplanDate = date
        override fun getSdkSubscription(): SimConnectionInfo = sdkSubscription
        /**
         * Readable form for logs, showing the cell type, nonEncriptedCellId, the line plan id and
         * the carrier name.
         */
        override fun toString(): String =
            "Cell Identity [${cellIdentity.type}] ${cellIdentity.nonEncriptedCellId}" +
                    "\n - Rlp: ${sdkSubscription.getRelationLinePlanId()} (${sdkSubscription.getCarrierName()})"
    }
}
