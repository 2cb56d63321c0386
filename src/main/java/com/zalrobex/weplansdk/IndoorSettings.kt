package com.zalrobex.weplansdk

/**
 * Settings of the indoor KPI: the Wi-Fi scan policy it samples with and the motion sensors it
 * watches.
 */
interface IndoorSettings {
    val indoorSettings: WifiScanPolicy
    val sensorSettings: SensorSettings
}
