package com.zalrobex.weplansdk

import android.content.Context
import android.os.PowerManager

/**
 * Whether the device is in battery saver mode.
 */
object PowerSaveChecker {
    fun isPowerSaveEnabled(context: Context): Boolean =
        AndroidVersion.supportsPowerSaveMode() &&
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
}
