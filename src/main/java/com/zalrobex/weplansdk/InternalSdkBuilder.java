package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;

/**
 * SdkBuilder plus setting the notification kind directly.
 */
public interface InternalSdkBuilder extends SdkBuilder {
    SdkBuilder showingNotification(SdkNotificationKind notificationKind);
}
