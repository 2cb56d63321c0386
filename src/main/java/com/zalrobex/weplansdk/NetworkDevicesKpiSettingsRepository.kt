package com.zalrobex.weplansdk

/**
 * Settings of the network devices (LAN scan) KPI: the delay between scans and the ping timeout.
 */
typealias NetworkDevicesSettings = SyncPolicy

/**
 * Holds the network devices KPI settings.
 */
interface NetworkDevicesKpiSettingsRepository {
    fun getSettings(): NetworkDevicesSettings

    fun saveSettings(settings: NetworkDevicesSettings)
}
