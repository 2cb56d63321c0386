package com.zalrobex.weplansdk

/**
 * Processes the work that is pending for the next sync.
 */
interface SyncProcessor {
    fun process()
}
