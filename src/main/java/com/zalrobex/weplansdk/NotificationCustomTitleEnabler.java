package com.zalrobex.weplansdk;

/**
 * First step of a custom notification: its title.
 */
public interface NotificationCustomTitleEnabler {
    NotificationCustomBodyEnabler withTitle(String title);
}
