/*
 * Two flags stating whether the wifi scan trigger and the bad accuracy trigger are available.
 */
package com.zalrobex.weplansdk;

public interface TriggerAvailability {
    boolean isScanWifiTriggerAvailable();

    boolean isBadAccuracyTriggerAvailable();
}
