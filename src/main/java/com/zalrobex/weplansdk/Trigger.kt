package com.zalrobex.weplansdk

/**
 * A trigger that can be switched on and off.
 */
interface Trigger {
    fun enable()
    fun disable()
}
