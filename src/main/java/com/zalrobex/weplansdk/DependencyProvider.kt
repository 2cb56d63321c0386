/*
 * Supplies the bad-accuracy and Wi-Fi scan triggers, each created on first access and then reused
 * for the provider's lifetime.
 */
package com.zalrobex.weplansdk

import android.content.Context

class DependencyProvider(context: Context): TriggerProvider {

    private val wifiScanTrigger: WifiScanTrigger by lazy { WifiScanTrigger(context) }
    private val badAccuracyTrigger: BadAccuracyTrigger by lazy { BadAccuracyTrigger(context) }

    override val badAccuracy: Trigger
        get() = badAccuracyTrigger
    override val wifiScan: Trigger
        get() = wifiScanTrigger

}
