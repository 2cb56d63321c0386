package com.zalrobex.weplansdk

import android.content.Context

/**
 * Whether the device has the power manager's power-save mode (Android 5 and above), whose
 * notifications the SDK keeps up to date: a notification kind is applied whether battery saver is
 * on or off.
 */
object PowerSaveChecker {
    fun hasPowerSaveMode(context: Context): Boolean = AndroidVersion.supportsPowerSaveMode()
}
