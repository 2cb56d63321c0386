package com.zalrobex.weplansdk

/**
 * The audio modes of the platform; the in-call ones carry the call type they stand for.
 */
enum class AudioMode(val audioType: CallType2) {
    Unknown(CallType2.None),
    Normal(CallType2.None),
    Ringtone(CallType2.None),
    InCall(CallType2.Call),
    InCommunication(CallType2.Voip),
    CallScreening(CallType2.CallScreening),
    CallRedirect(CallType2.CallRedirect),
    CommunicationRedirect(CallType2.VoipRedirect)
}
