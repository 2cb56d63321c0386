/*
 * Represents phone call state as a sealed hierarchy. Unknown and idle are shared singletons, while
 * ringing and off-hook are new instances that carry a phone number, and off-hook also carries a
 * call type. The factory builds a state from either a call status or an audio mode, so both
 * sources map onto the same four states.
 */
package com.zalrobex.weplansdk

import android.telephony.TelephonyManager

sealed class CallState(
    stateName: String,
    val status: CallState2,
    val callType: CallType2 = CallType2.None,
    val phoneNumber: String = ""
) {

    override fun toString(): String {
        // The phone segment is appended only when phoneNumber is non-empty, so unknown and idle
        // states print only the class name and call type.
        return "CallState: ${javaClass.simpleName}, callType: ${callType.name}" + if (phoneNumber.isNotEmpty()) { ", Phone: $phoneNumber" } else { "" }
    }

    companion object CallStateFactory {

        /**
         * For Unknown and Idle the number and call type are dropped, and Ringing keeps the number
         * but always uses CallType2.None.
         */
        fun fromCallStatus(callStatus: CallState2, phoneNumber: String, callType: CallType2): CallState {
            return when(callStatus) {
                CallState2.Unknown -> UnknownCallState
                CallState2.Idle -> IdleCallState
                CallState2.Ringing -> RingingCallState(phoneNumber)
                CallState2.Offhook -> OffhookCallState(phoneNumber, callType)
            }
        }

        /**
         * Every in-call or redirect audio mode counts as off hook and takes its call type from the
         * mode's audioType; for example, InCommunication yields an OffhookCallState with phone and
         * that mode's audioType.
         */
        fun fromAudioMode(audioMode: AudioMode, phone: String = ""): CallState {
            return when(audioMode) {
                AudioMode.Unknown -> UnknownCallState
                AudioMode.Normal -> IdleCallState
                AudioMode.Ringtone -> RingingCallState(phone)
                AudioMode.InCall,
                AudioMode.InCommunication,
                AudioMode.CallScreening,
                AudioMode.CallRedirect,
                AudioMode.CommunicationRedirect -> OffhookCallState(phone, audioMode.audioType)
            }
        }
    }

    object UnknownCallState : CallState("Unknown", CallState2.Unknown)

    object IdleCallState : CallState(TelephonyManager.EXTRA_STATE_IDLE, CallState2.Idle)

    class RingingCallState(phone: String) : CallState(TelephonyManager.EXTRA_STATE_RINGING, CallState2.Ringing, CallType2.None, phone)

    class OffhookCallState(phone: String, callType: CallType2) : CallState(TelephonyManager.EXTRA_STATE_OFFHOOK, CallState2.Offhook, callType, phone)
}
