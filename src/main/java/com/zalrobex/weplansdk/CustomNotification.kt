/*
 * Shows the host app's own Notification and id, taken from a Custom kind; onStart and onStop do
 * nothing.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

class CustomNotification(
    private val kind: SdkNotificationKind.Custom
): BaseNotificationController(kind) {
    /**
     * channelId is ignored; the prebuilt notification is returned unchanged.
     */
    override fun createNotification(channelId: String): Notification {
        return kind.appHostNotification
    }

    override fun onStart() {}

    override fun onStop() {}

    override fun getNotificationId(): Int {
        return kind.notificationId
    }
}
