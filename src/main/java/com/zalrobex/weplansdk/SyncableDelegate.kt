package com.zalrobex.weplansdk

interface SyncableDelegate {

    fun getSyncPolicy(): SyncPolicy2
    fun setSyncPolicy(policy: SyncPolicy2)
    fun isSyncEnabled(): Boolean = getSyncPolicy().isEnabled()
    /**
     * The defaults do no syncing until sync and these checks are overridden.
     */
    fun sync() {}
    fun isSyncing(): Boolean = false
    fun isSyncRequired(): Boolean = false

    fun setListener(listener: () -> Unit)
}
