/*
 * Builds a minimal, low-visibility notification for the SDK's foreground service controller. The
 * start and stop hooks do nothing.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

class ForegroundNotification(
    private val context: Context,
    notificationKind: SdkNotificationKind
) : BaseNotificationController(notificationKind) {

    override fun createNotification(channelId: String): Notification {

        // The notification has secret lock-screen visibility and minimum priority. The progress
        // bar is indeterminate, so the 0 of 100 value is not shown.
        return Notification.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.notification_default_body))
            .setSmallIcon(R.drawable.sdk_notification_white_logo)
            .setChannelId(channelId)
            .setVisibility(Notification.VISIBILITY_SECRET)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(Notification.PRIORITY_MIN)
            .setProgress(0, 100, true)
            .apply {
                // On Android 12 and later, FOREGROUND_SERVICE_DEFERRED lets the system delay
                // showing the notification for a short time after the service starts.
                if (AndroidVersion.isAtLeastS()) {
                    this.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_DEFERRED)
                }
            }
            .build()
    }

    override fun onStart() {
        // No-op
    }

    override fun onStop() {
        // No-op
    }
}
