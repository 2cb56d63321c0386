package com.zalrobex.weplansdk

/**
 * Something KpiSyncCoordinator refreshes on every event of the detector it is bound to.
 */
interface RefreshTrigger {
    fun refresh()
}
