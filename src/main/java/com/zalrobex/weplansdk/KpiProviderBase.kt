package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.kpi.synchronizer.WifiProviderSynchronizer

/**
 * The synchronizers that come with the KPI controllers but sync no KPI of their own: user info,
 * account registration, SDK configuration, Wi-Fi providers, SIM coverage and the no-op syncer.
 * Most are seen only as SyncableDelegate.
 */
interface KpiProviderBase {
    fun getSyncController(): SyncableDelegate
    fun getUserInfoSyncer(): SyncableDelegate
    fun getSdkRegistrationManager(): SyncableDelegate
    fun getWifiProviderSynchronizer(): WifiProviderSynchronizer
    fun getSdkConfigSynchronizer(): SdkConfigSynchronizer
    fun getSimCoverageChecker(): SyncableDelegate
}
