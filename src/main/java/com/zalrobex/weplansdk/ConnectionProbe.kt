package com.zalrobex.weplansdk

/**
 * Holds the ping settings of a connection checker: the ones in force and their replacement.
 */
interface ConnectionProbe {
    val settings: PingSettings3

    fun updateSettings(settings: PingSettings3)
}
