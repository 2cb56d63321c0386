package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import com.zalrobex.sdk.core.domain.notification.controller.NotificationType
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.service.BaseSdkService

/**
 * The SDK service's notification as SdkStorageFactory hands it out: the notification controller
 * (NotificationController2, through getCacheRepository) where notifications are supported, else
 * the disabled CoverageNotificationController.
 */
interface SdkNotificationManager {
    /** The channel the notification posts on. */
    val name: String
    val notificationType: NotificationType
    var notificationKind: SdkNotificationKind

    /** The notification can be seen: posting allowed and its channel enabled. */
    fun isEnabled(): Boolean

    /** The service runs in the foreground under this notification. */
    fun isForeground(): Boolean

    /** The host's new notification for a kind that carries the host's own one. */
    fun onNotification(notification: Notification)

    /** The SDK service started: it is attached to the notification. */
    fun onSdkService(sdkService: BaseSdkService)

    fun start()
    fun stop()

    /** At SDK start (Android 8+, where notification channels exist). */
    fun initialize() = start()
}

/**
 * The notification controller seen as an SdkNotificationManager; start renews an outdated channel
 * and stop cancels the notification, as SdkNotificationController does with the same controller.
 */
class ControllerNotificationManager(
    private val controller: NotificationControllerContract
) : SdkNotificationManager {

    override val name: String
        get() = controller.getChannelId()

    override val notificationType: NotificationType
        get() = controller.getNotificationType()

    override var notificationKind: SdkNotificationKind
        get() = controller.getNotificationKind()
        set(value) = controller.setNotificationKind(value)

    override fun isEnabled(): Boolean = controller.isNotificationVisible()

    /** As attachToService decides: a kind other than None, and not the host's own foreground one. */
    override fun isForeground(): Boolean = controller.getNotificationKind().let {
        it.type != NotificationType.None && it !is SdkNotificationKind.CustomForeground
    }

    override fun onNotification(notification: Notification) = controller.updateNotification(notification)

    override fun onSdkService(sdkService: BaseSdkService) = controller.attachToService(sdkService)

    override fun start() = controller.recreateChannel()

    override fun stop() = controller.cancelNotification()
}

/** The SDK notification as SDK init reaches it: the one SdkStorageFactory keeps. */
object StorageProvider3 {
    fun get(context: Context): SdkNotificationManager = SdkStorageFactory.getSdkStorage(context)
}
