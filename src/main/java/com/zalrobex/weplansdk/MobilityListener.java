/*
 * Receives an ActivityType2 value through onMobilityChanged.
 */
package com.zalrobex.weplansdk;

public interface MobilityListener {
    void onMobilityChanged(ActivityType2 mobility);
}
