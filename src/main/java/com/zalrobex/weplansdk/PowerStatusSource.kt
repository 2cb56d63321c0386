package com.zalrobex.weplansdk

/**
 * Current power-save state of the device.
 */
interface PowerStatusSource {
    fun enabledState(): EnabledState
}
