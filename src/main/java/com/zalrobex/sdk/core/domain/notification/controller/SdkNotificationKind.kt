package com.zalrobex.sdk.core.domain.notification.controller

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.zalrobex.weplansdk.NotificationIdKind
import com.zalrobex.weplansdk.NotificationInfoKind

/**
 * The notification the SDK shows while it runs, as the host chose it.
 */
sealed class SdkNotificationKind(val type: NotificationType) {

    object None : SdkNotificationKind(NotificationType.None)
    object Start : SdkNotificationKind(NotificationType.Start)
    object Background : SdkNotificationKind(NotificationType.Background)
    object CoverageDefault : SdkNotificationKind(NotificationType.CoverageDefault)
    object CoverageInfo : SdkNotificationKind(NotificationType.CoverageInfo)
    object AdvancedCoverage : SdkNotificationKind(NotificationType.CoverageAdvanced)
    object Throughput : SdkNotificationKind(NotificationType.Throughput)

    /** A notification of the host's icon, title and body, built on the SDK's channel. */
    class Custom(context: Context, icon: Int, title: String, body: String) :
        SdkNotificationKind(NotificationType.Custom), NotificationInfoKind, NotificationIdKind {
        private val info = SdkNotificationInfo(icon, title, body)
        override val notificationId: Int = DEFAULT_NOTIFICATION_ID
        val appHostNotification: Notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(body)
            .build()

        override fun getSdkNotificationInfo(): SdkNotificationInfo = info
    }

    /** The coverage notification with the host's title (a format pattern) and body. */
    class CoverageCustom(title: String, body: String) :
        SdkNotificationKind(NotificationType.CoverageCustom), NotificationInfoKind {
        private val info = SdkNotificationInfo(SdkNotificationInfo.Default.icon, title, body)

        override fun getSdkNotificationInfo(): SdkNotificationInfo = info
    }

    /** The host's own foreground-service notification, posted under the host's id. */
    class CustomForeground(override val notificationId: Int, val appHostNotification: Notification) :
        SdkNotificationKind(NotificationType.CustomForeground), NotificationIdKind

    companion object {
        const val DEFAULT_NOTIFICATION_ID = 27071987
        private const val CHANNEL_ID = "coverage_analytics"

        /**
         * Rebuilds a kind from what was stored or broadcast. CustomForeground needs the
         * notification; without one it falls back to Background.
         */
        fun get(
            context: Context,
            type: Int,
            notification: Notification?,
            notificationId: Int,
            notificationInfo: SdkNotificationInfo? = null
        ): SdkNotificationKind {
            val info = notificationInfo ?: SdkNotificationInfo.Default
            return when (NotificationType.fromCode(type)) {
                NotificationType.None -> None
                NotificationType.Start -> Start
                NotificationType.Background -> Background
                NotificationType.CoverageDefault -> CoverageDefault
                NotificationType.CoverageInfo -> CoverageInfo
                NotificationType.CoverageAdvanced -> AdvancedCoverage
                NotificationType.Throughput -> Throughput
                NotificationType.Custom -> Custom(context, info.icon, info.title, info.body)
                NotificationType.CoverageCustom -> CoverageCustom(info.title, info.body)
                NotificationType.CustomForeground ->
                    notification?.let { CustomForeground(notificationId, it) } ?: Background
            }
        }
    }
}
