package com.zalrobex.weplansdk

/**
 * Records the current cell identity along with a sync.
 */
interface Syncable {
    fun saveCellIdentity(data: Any?)
}
