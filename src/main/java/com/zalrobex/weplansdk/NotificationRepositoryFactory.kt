/*
 * Returns, as a Context extension, whatever notifier NotificationManagerHolder gives for this
 * context.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context

fun Context.getNotificationRepository(): NotificationChannelManager<Notification> {
    return NotificationManagerHolder.getNotifier(this)
}
