package com.zalrobex.weplansdk

import android.app.Notification
import com.zalrobex.sdk.core.domain.notification.controller.NotificationType
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.service.BaseSdkService

/**
 * The SDK notification as the service, the receivers and the facade see it; the kind the host
 * chose is kept in preferences, so it outlives the process.
 */
interface NotificationControllerContract {
    fun getNotificationKind(): SdkNotificationKind
    fun setNotificationKind(sdkNotificationKind: SdkNotificationKind)
    fun updateNotification(notification: Notification)
    fun getDefaultNotificationType(): NotificationType
    fun getChannelId(): String
    fun cancelNotification()
    fun isNotificationActive(): Boolean
    fun recreateChannel()
    fun isNotificationVisible(): Boolean
    fun attachToService(sdkService: BaseSdkService)

    /** The stored type, the one the host chose last. */
    fun getNotificationType(): NotificationType = getDefaultNotificationType()

    /** A CustomForeground notification is the host's own; it shows while it is posted under its id. */
    fun isAppHostNotificationVisible(): Boolean = isNotificationActive()
}
