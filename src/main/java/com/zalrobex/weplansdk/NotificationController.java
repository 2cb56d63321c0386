/*
 * Controls one SDK notification: it builds the notification for a channel id, reports its id and
 * kind, starts and stops, and holds listeners whose onAction is called for a notification action.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;

public interface NotificationController<T> {
    T createNotification(String channelId);

    int getNotificationId();

    SdkNotificationKind getNotificationKind();

    void stop();

    void removeListener(NotificationListener listener);

    void addListener(NotificationListener listener);

    void start();

    public interface NotificationListener {
        void onAction();
    }
}
