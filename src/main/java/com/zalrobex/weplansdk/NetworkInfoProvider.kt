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

    /**
     * The policies KpiSyncCoordinator syncs its KPIs under, each the policy of the data it syncs:
     * screen (the network KPI) = network, batch (the cell KPI) = cell, idle (the scan KPI) = scan,
     * realtime = SDK, background = event.
     */
    fun getScreenSyncPolicy(): SyncPolicy2 = getNetworkSyncPolicy()
    fun getBatchPolicy(): SyncPolicy2 = getCellSyncPolicy()
    fun getIdlePolicy(): SyncPolicy2 = getScanSyncPolicy()
    fun getRealtimePolicy(): SyncPolicy2 = getSdkSyncPolicy()
    fun getBackgroundPolicy(): SyncPolicy2 = getEventSyncPolicy()

}
