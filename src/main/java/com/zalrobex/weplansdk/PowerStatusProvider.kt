/*
 * Reports whether the system's power-save mode is on, as an EnabledState, and Unknown on Android
 * versions where AndroidVersion says power-save mode is not supported; PowerManager is obtained
 * lazily on the first call.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager

class PowerStatusProvider(private val context: Context) : PowerStatusSource {

    private val powerManager by lazy {
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    private val manager by lazy {
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }

    override fun enabledState(): EnabledState {
        return when {
            AndroidVersion.supportsPowerSaveMode() -> EnabledState.fromBoolean(powerManager.isPowerSaveMode)
            else -> EnabledState.Unknown
        }
    }

}
