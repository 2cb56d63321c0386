/*
 * Single access point through which internal code obtains the SDK's repositories, sources and
 * settings holders; every getter is abstract except the no-argument getCellDataSource.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.permissions.PermissionRepository

internal interface RepositoryProvider : KpiRepositoryProvider2, SdkRepositoryProvider, AccountProvider {
    fun getProcessStatusSource(): ProcessStatusSource
    fun getConnectivityMonitor(): ConnectivityMonitor
    fun getTetheringDataSource(): TetheringDataSource
    fun getSdkUserAgentProvider(): SdkUserAgentProvider
    fun getMobilityStatusListenerRegistry(): MobilityStatusListenerRegistry
    fun getSdkSettings(): TemporalIdSettingsRepository
    fun getCredentialsSource(): CredentialsSource
    fun getConnectionChecker(): ConnectionChecker
    fun getPermissionRepository(): PermissionRepository
    fun getAlarmHandler(): AlarmHandler
    fun getAlarmSettingsProvider(): AlarmSettingsProvider
    fun getLocationGroupRepository2(): LocationGroupRepository2

    /**
     * A call with no arguments resolves to the no-argument overload at the end of this interface,
     * not to this default; pass null explicitly to reach this method without a subscription.
     */
    fun getCellDataSource(sdkSubscription: SimConnectionInfo? = null): CellDataSource

    fun getPreferenceStore(): PreferenceStore
    /**
     * getSdkStatusRepository, getSimRepositoryDependency and getSimManager all return SimManager;
     * the interface does not require them to return the same instance.
     */
    fun getSdkStatusRepository(): SimManager
    fun getSimRepositoryDependency(): SimManager
    fun getServer(): KpiSender
    fun getDataConsumptionSource(): DataConsumptionSource
    fun getAsyncDeviceStatusSource(): AsyncDeviceStatusSource
    fun getLocationSettingsRepository(): LocationSettingsRepository
    fun getCellEnvironmentProvider(): CellEnvironmentProvider
    fun getCellIdentityCollector(): CellIdentityCollector
    fun getAppTimeUsageRepository(): AppTimeUsageRepository
    fun getAppStatsKpiSettings(): UsageSettingsRepository
    fun getCellDataKpiSettings(): SignalRangeProvider
    fun getTriggerSettingsRepository(): TriggerSettingsRepository
    fun getDetectorConfigSource(): DetectorConfig
    /**
     * getWifiInfoSource and getSettingsHolder share the SettingsHolder return type, as
     * getConnectionChecker and getDeviceSource share ConnectionChecker.
     */
    fun getWifiInfoSource(): SettingsHolder
    fun getSimManager(): SimManager
    fun getWifiStatusSource(): MobilitySettingsStore
    fun getBandwidthSource(): BandwidthRepository
    fun getKpiSource(): KpiSource
    fun getEventSource(): EventSdkSource
    fun getDataRetentionRepository(): DataRetentionRepository
    fun getTestDateTracker(): TestDateTracker
    /** The service that loads a page and times it, for the web analysis. */
    fun webAnalysisService(): WebAnalysisService
    fun getSettingsHolder(): SettingsHolder
    fun getDeviceSource(): ConnectionChecker
    fun getVideoKpiSource(): SettingsSource
    fun getSpeedTestSource(): KpiDataProvider
    fun getWifiProviderRepository(): WifiProviderRepository
    fun getProviderSource(): PowerStatusSource
    fun getTestDateRepository(): TestDateRepository
    fun getSdkInfo(): DefaultConfigSource
    fun getScanWifiRepository(): SensorConfigRepository
    /**
     * Looks up the subscription through getSdkAccountRepository on every call instead of caching
     * it, then delegates to the one-argument form.
     */
    fun getCellDataSource(): CellDataSource {
        return getCellDataSource(
            sdkSubscription = getSdkAccountRepository().getSdkAccount().getSubscription()
        )
    }
}
