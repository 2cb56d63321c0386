/*
 * Creates a new Android DecoratedCustomViewStyle on each call; this class requires API level 24 or
 * higher.
 */
package com.zalrobex.weplansdk;

import android.app.Notification;

public abstract class NotificationStyleFactory {

    public static Notification.DecoratedCustomViewStyle createDecoratedStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
