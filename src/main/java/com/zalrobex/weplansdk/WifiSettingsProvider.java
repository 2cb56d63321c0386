/*
 * Gets and sets the SdkWifiSettings held by the implementing provider.
 */
package com.zalrobex.weplansdk;

public interface WifiSettingsProvider {
    SdkWifiSettings getSettings();

    void setSettings(SdkWifiSettings sdkWifiSettings);
}
