package com.zalrobex.weplansdk

/**
 * The Wi-Fi scan KPI's settings as its repository holds them: read through getSettings (the
 * snapshot provider and the scan trigger read the ban times and limits there), replaced with
 * updateSettings when the server's KPI settings change.
 */
internal interface NetworkEventSource : ConfigManager {

    fun updateSettings(settings: WifiScanSettings)

    override fun setSettings(commonSettings: WifiScanSettings) = updateSettings(commonSettings)
}
