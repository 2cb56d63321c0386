/*
 * Declares a repository of WifiScanSettings with a get and set pair.
 */
package com.zalrobex.weplansdk;

public interface ConfigManager extends Repository<WifiScanSettings> {

    WifiScanSettings getSettings();

    void setSettings(WifiScanSettings commonSettings);
}
