package com.zalrobex.weplansdk

/**
 * The availability checkers of the SDK's features: each says whether its feature may collect and
 * sync now (account, opt-in, permissions, settings).
 */
interface SdkStorage : NetworkInfoProvider {
    fun cellData(): SyncPolicy2
    fun wifiScan(): SyncPolicy2
    fun remoteSettings(): RemoteSettingsPolicy
    fun scheduledSync(): SyncPolicy2
    fun ping(): SyncPolicy2
    fun defaultFeatures(): SyncPolicy2
    fun telemetry(): SyncPolicy2
    fun networkDevices(): SyncPolicy2
    fun phoneState(): SyncPolicy2

    /**
     * The same checkers under the names of the per-kind sync policies (NetworkInfoProvider), which
     * the KPI sync reads: SDK sync follows the scheduled sync, calls the phone state, Wi-Fi the
     * network devices, cells the cell data, scans the Wi-Fi scan, the network the connection
     * telemetry, events and location the default features. Data sync keeps its own default (off).
     */
    override fun getSdkSyncPolicy(): SyncPolicy2 = scheduledSync()
    override fun getEventSyncPolicy(): SyncPolicy2 = defaultFeatures()
    override fun getCallSyncPolicy(): SyncPolicy2 = phoneState()
    override fun getRemoteSettingsPolicy(): RemoteSettingsPolicy = remoteSettings()
    override fun getLocationSyncPolicy(): SyncPolicy2 = defaultFeatures()
    override fun getWifiSyncPolicy(): SyncPolicy2 = networkDevices()
    override fun getCellSyncPolicy(): SyncPolicy2 = cellData()
    override fun getScanSyncPolicy(): SyncPolicy2 = wifiScan()
    override fun getNetworkSyncPolicy(): SyncPolicy2 = telemetry()
}
