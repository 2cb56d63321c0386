package com.zalrobex.weplansdk

/**
 * The triggers the KPI sync switches on and off as the server's trigger settings change.
 */
interface TriggerProvider {
    val badAccuracy: Trigger
    val wifiScan: Trigger
}
