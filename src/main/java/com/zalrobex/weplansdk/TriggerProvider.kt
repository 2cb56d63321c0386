package com.zalrobex.weplansdk

interface TriggerProvider {
    val badAccuracy: Trigger
    val wifiScan: Trigger
}
