package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationKindsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun foregroundAndBackgroundKindsBuildTheDefaultNotificationOnTheGivenChannel() {
        val foreground = ForegroundNotification(context, SdkNotificationKind.Start).createNotification("coverage_analytics")
        val background = BackgroundNotificationCreator(context).createNotification("coverage_analytics")
        for (notification in listOf(foreground, background)) {
            assertEquals("coverage_analytics", notification.channelId)
            assertEquals(
                context.getString(R.string.notification_default_body),
                notification.extras.getString(Notification.EXTRA_TITLE)
            )
        }
        assertEquals(SdkNotificationKind.Background, BackgroundNotificationCreator(context).getNotificationKind())
    }

    @Test
    fun startAndStopRunTheKindsHooksAndListenersHearItsUpdates() {
        val calls = mutableListOf<String>()
        val controller = object : BaseNotificationController(SdkNotificationKind.Background) {
            override fun createNotification(channelId: String): Notification = Notification()
            override fun onStart() { calls.add("start") }
            override fun onStop() { calls.add("stop") }
        }
        val listener = object : NotificationController.NotificationListener {
            override fun onAction() { calls.add("action") }
        }
        controller.addListener(listener)
        controller.addListener(listener)
        controller.start()
        controller.notifyListeners()
        controller.removeListener(listener)
        controller.notifyListeners()
        controller.stop()
        assertEquals(listOf("start", "action", "stop"), calls)
        assertEquals(SdkNotificationKind.DEFAULT_NOTIFICATION_ID, controller.getNotificationId())
    }
}
