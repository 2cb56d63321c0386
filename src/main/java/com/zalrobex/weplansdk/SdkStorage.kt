package com.zalrobex.weplansdk

/**
 * The availability checkers of the SDK's features: each says whether its feature may collect and
 * sync now (account, opt-in, permissions, settings).
 */
interface SdkStorage {
    fun cellData(): SyncPolicy2
    fun wifiScan(): SyncPolicy2
    fun remoteSettings(): RemoteSettingsPolicy
    fun scheduledSync(): SyncPolicy2
    fun ping(): SyncPolicy2
    fun defaultFeatures(): SyncPolicy2
    fun telemetry(): SyncPolicy2
    fun networkDevices(): SyncPolicy2
    fun phoneState(): SyncPolicy2
}
