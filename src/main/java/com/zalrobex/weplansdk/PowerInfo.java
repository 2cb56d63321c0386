/*
 * Battery snapshot: level, scale, status, health, plug type and a timestamp.
 */
package com.zalrobex.weplansdk;

public interface PowerInfo {
    int getBatteryLevel();

    BatteryStatus getBatteryStatus();

    int getHealth();

    int getPlugType();

    int getBatteryScale();

    long getTimestamp();
}
