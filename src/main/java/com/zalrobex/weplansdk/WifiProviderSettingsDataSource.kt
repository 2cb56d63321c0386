package com.zalrobex.weplansdk

/**
 * Stores the Wi-Fi provider settings.
 */
interface WifiProviderSettingsDataSource {
    fun getSettings(): SdkWifiSettings

    fun saveSettings(wifiProviderSettings: SdkWifiSettings)
}
