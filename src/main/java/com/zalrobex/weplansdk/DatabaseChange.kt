package com.zalrobex.weplansdk

/**
 * One step of a database migration.
 */
interface DatabaseChange {
    fun migrate()
}
