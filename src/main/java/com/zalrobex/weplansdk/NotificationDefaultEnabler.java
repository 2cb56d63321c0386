package com.zalrobex.weplansdk;

/**
 * Picks one of the SDK's default notifications.
 */
public interface NotificationDefaultEnabler {
    SdkBuilder ofTypeBackground();

    SdkBuilder ofTypeCoverageInfo();

    SdkBuilder ofTypeThroughput();
}
