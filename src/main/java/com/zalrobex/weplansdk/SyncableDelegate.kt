/*
 * Sync hooks whose defaults mean never syncing; only isSyncEnabled consults syncPolicy.
 */
package com.zalrobex.weplansdk

interface SyncableDelegate {

    var syncPolicy: SyncPolicy2
    fun isSyncEnabled(): Boolean = syncPolicy.isEnabled()
    fun sync() {}
    fun isSyncing(): Boolean = false
    fun isSyncRequired(): Boolean = false

    fun setListener(listener: () -> Unit)
}
