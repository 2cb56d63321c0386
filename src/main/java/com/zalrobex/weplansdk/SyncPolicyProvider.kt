/*
 * Supplies collection and send policies; SyncPolicyDefaults.syncPolicyOf only returns the
 * provider's getSyncPolicy() result.
 */
package com.zalrobex.weplansdk

interface SyncPolicyProvider {

    fun getSyncPolicy(): CollectionPolicy
    fun getGenPolicy(): SendPolicy

    object SyncPolicyDefaults {
        fun syncPolicyOf(provider: SyncPolicyProvider): CollectionPolicy {
            return with(provider) {
                getSyncPolicy()
            }
        }
    }
}
