/*
 * Accepts an SdkNotificationKind to set on the implementing object.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;

public interface NotificationKindTarget {
    void setNotificationKind(SdkNotificationKind sdkNotificationKind);
}
