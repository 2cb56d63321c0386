/*
 * Handles an SDK notification attached to a BaseSdkService: it shows a given Notification, updates
 * or cancels it, and reports its type, text and kind and whether it is foreground or visible,
 * while NotificationKindTarget lets callers set its kind.
 */
package com.zalrobex.weplansdk;

import android.app.Notification;

import com.zalrobex.sdk.core.domain.notification.controller.NotificationType;
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;
import com.zalrobex.sdk.core.service.BaseSdkService;

public interface NotificationHandler extends NotificationKindTarget {
    void attach(BaseSdkService baseSdkService);

    void cancel();

    NotificationType getNotificationType();

    String getText();

    boolean isForeground();

    boolean isVisible();

    void show(Notification notification);

    void update();

    SdkNotificationKind getNotificationKind();
}
