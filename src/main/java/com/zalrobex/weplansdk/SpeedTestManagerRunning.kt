package com.zalrobex.weplansdk

/**
 * Whether a speed test is running, as the speed test provider reads it.
 */
val SpeedTestManager.isRunning: Boolean get() = isRunning()
