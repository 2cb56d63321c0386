/*
 * Shows the host app's own notification. Both the notification id and the Notification object come
 * from the CustomForeground kind, channelId is ignored, and start and stop do nothing.
 */
package com.zalrobex.weplansdk

import android.app.Notification

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

internal class CustomForegroundNotification(private val kind: SdkNotificationKind.CustomForeground) : BaseNotificationController(kind) {

    override fun getNotificationId(): Int =
        kind.notificationId

    override fun onStart() {
    }

    override fun createNotification(channelId: String): Notification {
        return kind.appHostNotification
    }

    override fun onStop() {
    }
}
