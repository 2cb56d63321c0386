package com.zalrobex.weplansdk

/**
 * One policy per kind of synced data. Only the data policy has a default, so every other one must
 * be supplied.
 */
interface NetworkInfoProvider {

    fun getSdkSyncPolicy(): SyncPolicy2
    fun getEventSyncPolicy(): SyncPolicy2

    // Disabled unless an implementation provides its own policy
    fun getDataSyncPolicy(): SyncPolicy2 {
        return object : SyncPolicy2 {
            override fun isEnabled(): Boolean = false
        }
    }
    fun getCallSyncPolicy(): SyncPolicy2

    fun getRemoteSettingsPolicy(): RemoteSettingsPolicy

    fun getLocationSyncPolicy(): SyncPolicy2
    fun getWifiSyncPolicy(): SyncPolicy2
    fun getCellSyncPolicy(): SyncPolicy2
    fun getScanSyncPolicy(): SyncPolicy2

    fun getNetworkSyncPolicy(): SyncPolicy2

}
