package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import com.zalrobex.sdk.core.R

/**
 * The plain notification of the SDK working in the background: the default text and the SDK
 * icon, hidden from the lock screen and with the lowest priority.
 */
class BackgroundNotificationBuilder(private val context: Context) {

    fun build(channelId: String): Notification {
        return Notification.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.notification_default_body))
            .setSmallIcon(R.drawable.sdk_notification_white_logo)
            .setVisibility(Notification.VISIBILITY_SECRET)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(Notification.PRIORITY_MIN)
            .build()
    }
}
