package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Emits one CallStateEvent per SIM subscription from that subscription's call state.
 */
class MultiSimCallStateDetector(
    context: Context,
    extendedSdkAccountEventDetector: SdkEventDetector<SdkSubscriptionRepository>
) : TelephonyEventSensor<CallStateEvent>(context, extendedSdkAccountEventDetector) {

    override val source: EventType = EventType.MultiSimCallState

    override fun getServiceStates(): List<CellEventType> = listOf(CellEventType.SimCallState)

    override fun createEvent(sdkSubscription: SimConnectionInfo): CallStateEvent =
        SimCallStateEvent(sdkSubscription, CallState.UnknownCallState)

    override fun createListener(telephonyRepository: CellDataSource, sdkSubscription: SimConnectionInfo): CellEventListener =
        object : CellEventListener {
            override fun onCallStateChanged2(callState: CallState) {
                updateStatus(SimCallStateEvent(sdkSubscription, callState))
            }
        }

    private class SimCallStateEvent(
        private val sdkSubscription: SimConnectionInfo,
        private val callState: CallState,
        private val date: WeplanDate = WeplanDateUtils.now()
    ) : CallStateEvent {
        override fun getDate(): WeplanDate = date
        override fun getSnapshot(): SimConnectionInfo = sdkSubscription
        override fun getCallState(): CallState = callState
        override fun toString(): String = "${sdkSubscription.getDescription()}: $callState"
    }
}
