package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallStateTest {

    @Test
    fun audioModeGivesTheCallStateAndItsCallType() {
        val voip = CallState.fromAudioMode(AudioMode.InCommunication, "600123123")
        assertEquals(CallState2.Offhook, voip.status)
        assertEquals(CallType2.Voip, voip.callType)
        assertEquals("CallState: OffhookCallState, callType: Voip, Phone: 600123123", voip.toString())
        // ringing keeps the number but has no call type yet; normal mode is idle
        assertEquals(CallType2.None, CallState.fromAudioMode(AudioMode.Ringtone, "1").callType)
        assertSame(CallState.IdleCallState, CallState.fromAudioMode(AudioMode.Normal))
    }
}
