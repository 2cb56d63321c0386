package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;

/**
 * Controls one SDK notification; create builds a T from a string, show and hide toggle it.
 */
public interface NotificationController<T> {
    T create(String str);

    int getNotificationId();

    SdkNotificationKind getNotificationKind();

    void hide();

    void removeListener(NotificationListener listener);

    void setListener(NotificationListener listener);

    void show();

    /**
     * Callback registered through setListener and detached with removeListener.
     */
    public interface NotificationListener {
        void onEvent();
    }
}
