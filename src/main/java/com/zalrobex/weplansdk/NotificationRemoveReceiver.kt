package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrobex.utils.logger.Logger

/**
 * Hears that the SDK notification was removed while the service runs and sets its channel up
 * again, so that the service keeps a visible notification.
 */
class NotificationRemoveReceiver : BroadcastReceiver() {

    companion object {
        /** Scoped by the host package, as the SDK's other actions are. */
        fun getRemoveAction(context: Context): String =
            "${context.applicationInfo.packageName}.zalrobex.weplansdk.notificationRemoved"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != getRemoveAction(context)) {
            return
        }
        Logger.info("Sdk notification removed")
        context.getNotificationRepository().recreateChannel(CellBandwidth.NONE)
    }
}
