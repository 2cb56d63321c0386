package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.permissions.PermissionRepository

interface RepositoryProvider : KpiRepositoryProvider2, SdkRepositoryProvider, AccountProvider {
    fun getConfigRepository(): SdkConfigRepository2<TetheringDataSource>
    fun getProcessStatusSource(): ProcessStatusSource
    fun getConnectivityMonitor(): ConnectivityMonitor
    fun getTetheringDataSource(): TetheringDataSource
    fun getSdkUserAgentProvider(): SdkUserAgentProvider
    fun getMobilityStatusListenerRegistry(): MobilityStatusListenerRegistry
    fun getSdkSettings(): SdkSettings
    fun getCredentialsSource(): CredentialsSource
    fun getConnectionChecker(): ConnectionChecker
    fun getPermissionRepository(): PermissionRepository
    fun getServiceStateRepository(): ServiceStateRepository
    fun getProcessRepository(): ProcessRepository
    fun getAlarmHandler(): AlarmHandler
    fun getPermissionsRepository(): SdkPermissionsRepository
    fun getLocationGroupRepository2(): LocationGroupRepository2

    /**
     * A null subscription is passed through as is; the no-argument overload supplies the current
     * SDK account's subscription instead.
     */
    fun getCellDataSource(sdkSubscription: SimConnectionInfo? = null): CellDataSource

    fun getPreferenceStore(): PreferenceStore
    fun getSdkStatusRepository(): SdkStatusRepository
    fun getSimRepositoryDependency(): SimRepositoryDependency
    fun getServer(): Server
    fun getSdkRepository(): SdkRepository
    fun getDataConsumptionSource(): DataConsumptionSource
    fun getAsyncDeviceStatusSource(): AsyncDeviceStatusSource
    fun getSdkAccountRepository(): SimRepository
    fun getLocationSettingsRepository(): LocationSettingsRepository
    fun getCellEnvironmentProvider(): CellEnvironmentProvider
    fun getCellIdentityCollector(): CellIdentityCollector
    fun getAppTimeUsageRepository(): AppTimeUsageRepository
    fun getAppStatsKpiSettings(): UsageSettingsRepository
    fun getCellDataKpiSettings(): SignalRangeProvider
    fun getTriggerSettingsRepository(): TriggerSettingsRepository
    fun getDetectorConfigSource(): DetectorConfigSource
    fun getWifiInfoSource(): WifiInfoSource
    fun getSimManager(): SimManager
    fun getWifiStatusSource(): WifiStatusRepository
    fun getBandwidthSource(): BandwidthRepository
    fun getKpiSource(): KpiSource
    fun getEventSource(): EventSource
    fun getDataRetentionRepository(): DataRetentionRepository
    fun getTestDateTracker(): TestDateTracker
    fun getSettingsHolder(): SettingsHolder
    fun getDeviceSource(): DeviceSource
    fun getVideoKpiSource(): VideoKpiSource
    fun getSpeedTestSource(): SpeedTestSource
    fun getWifiProviderRepository(): WifiProviderRepository
    fun getProviderSource(): PowerStatusSource
    fun getTestDateRepository(): TestDateRepository
    fun getSdkInfo(): SdkInfo
    fun getScanWifiRepository(): ScanWifiRepository
    /**
     * The subscription is resolved on every call, so a change of SDK account is picked up by the
     * next call.
     */
    fun getCellDataSource(): CellDataSource {
        return getCellDataSource(
            sdkSubscription = getSdkAccountRepository().getSdkAccount().getSubscription()
        )
    }
}
