package com.zalrobex.weplansdk

/**
 * The phone's audio mode (as AudioManager reports it); the in-call modes carry the call type they
 * mean, the others none.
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
