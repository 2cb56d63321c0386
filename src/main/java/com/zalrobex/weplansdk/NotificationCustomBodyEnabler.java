package com.zalrobex.weplansdk;

/**
 * Second step of a custom notification: its body, or none.
 */
public interface NotificationCustomBodyEnabler {
    NotificationCustomIconEnabler withBody(String body);

    NotificationCustomIconEnabler withoutBody();
}
