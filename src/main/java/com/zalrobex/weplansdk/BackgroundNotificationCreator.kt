package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

/**
 * The Background kind: the plain background notification, which needs no setup or teardown.
 */
class BackgroundNotificationCreator(
    private val context: Context
) : BaseNotificationController(SdkNotificationKind.Background) {

    override fun createNotification(channelId: String): Notification =
        BackgroundNotificationBuilder(context).build(channelId)

    override fun onStart() {}

    override fun onStop() {}
}
