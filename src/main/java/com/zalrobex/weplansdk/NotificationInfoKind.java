/*
 * Exposes one SdkNotificationInfo through a single getter.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo;

public interface NotificationInfoKind {
    SdkNotificationInfo getSdkNotificationInfo();
}
