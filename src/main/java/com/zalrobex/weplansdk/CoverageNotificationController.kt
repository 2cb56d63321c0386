/*
 * Provides an SdkNotificationManager that shows nothing: it reports no notification type, a
 * background kind, disabled and not foreground, and its callbacks, start and stop do nothing.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import com.zalrobex.sdk.core.domain.notification.controller.NotificationType
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.service.BaseSdkService

object CoverageNotificationController : SdkNotificationManager {

    override val name: String
        get() = "coverage_analytics"

    override val notificationType: NotificationType
        get() = NotificationType.None

    /**
     * The setter discards every value, so the kind always reads Background.
     */
    override var notificationKind: SdkNotificationKind
        get() = SdkNotificationKind.Background
        set(_) {}

    override fun isEnabled(): Boolean = false
    override fun isForeground(): Boolean = false
    override fun onNotification(notification: Notification) {}
    override fun onSdkService(sdkService: BaseSdkService) {}
    override fun start() {}
    override fun stop() {}
}
