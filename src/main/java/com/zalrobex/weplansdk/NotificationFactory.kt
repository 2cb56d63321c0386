/*
 * Builds the notification controller for a given SdkNotificationKind, passing along the context
 * and, for kinds that carry data, the kind itself.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

internal object NotificationFactory {
    fun create(
        context: Context,
        sdkNotificationKind: SdkNotificationKind
    ): NotificationController<Notification> {
        // The when is exhaustive over the kinds, so adding a kind requires a branch here. None and
        // Start both use ForegroundNotification and differ only in the kind passed. The custom
        // kinds are matched with is because they are subclasses whose instances carry their own
        // configuration.
        return when (sdkNotificationKind) {
            SdkNotificationKind.None -> ForegroundNotification(
                context,
                SdkNotificationKind.None
            )
            SdkNotificationKind.Start -> ForegroundNotification(
                context,
                SdkNotificationKind.Start
            )
            SdkNotificationKind.AdvancedCoverage -> CoverageNotification3(context)
            SdkNotificationKind.CoverageDefault -> CoverageNotification(context)
            SdkNotificationKind.CoverageInfo -> CoverageNotification2(context)
            SdkNotificationKind.Background -> BackgroundNotificationCreator(context)
            SdkNotificationKind.Throughput -> ThroughputNotification(context)
            is SdkNotificationKind.CoverageCustom -> CoverageCustomNotification(context,
                sdkNotificationKind)
            is SdkNotificationKind.Custom -> CustomNotification(sdkNotificationKind)
            is SdkNotificationKind.CustomForeground -> CustomForegroundNotification(
                sdkNotificationKind)
        }
    }
}
