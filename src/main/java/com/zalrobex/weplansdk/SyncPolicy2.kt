package com.zalrobex.weplansdk

/**
 * Says whether syncing (or the feature it guards) is enabled right now.
 */
interface SyncPolicy2 {
    fun isEnabled(): Boolean
}
