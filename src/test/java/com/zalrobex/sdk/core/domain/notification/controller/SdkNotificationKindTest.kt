package com.zalrobex.sdk.core.domain.notification.controller

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkNotificationKindTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun kindSentAsCodeAndInfoComesBackTheSame() {
        val sent = SdkNotificationKind.CoverageCustom("Coverage %s", "body")
        val received = SdkNotificationKind.get(
            context, sent.type.code, null, SdkNotificationKind.DEFAULT_NOTIFICATION_ID, sent.getSdkNotificationInfo()
        )
        assertEquals(NotificationType.CoverageCustom, received.type)
        assertEquals("Coverage %s", (received as SdkNotificationKind.CoverageCustom).getSdkNotificationInfo().title)
        assertSame(SdkNotificationKind.AdvancedCoverage, SdkNotificationKind.get(context, NotificationType.CoverageAdvanced.code, null, 1))
    }

    @Test
    fun hostForegroundKindWithoutItsNotificationFallsBackToBackground() {
        val kind = SdkNotificationKind.get(context, NotificationType.CustomForeground.code, null, 7)
        assertSame(SdkNotificationKind.Background, kind)
    }
}
