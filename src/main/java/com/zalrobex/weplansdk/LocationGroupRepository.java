package com.zalrobex.weplansdk;

/**
 * Narrows Repository to LocationGroupSettings; these settings hold the RSSI minimum and the Wi-Fi
 * limit used by WifiScanFilters.
 */
public interface LocationGroupRepository extends Repository<LocationGroupSettings> {
    LocationGroupSettings getSettings();

    void setSettings(LocationGroupSettings settings);
}
