package com.zalrobex.weplansdk

/**
 * A trigger that reacts to events only while it is enabled.
 */
interface Trigger {
    fun enable()
    fun disable()
}
