package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.permissions.PermissionRepository

interface RepositoryProvider : KpiRepositoryProvider2, SdkRepositoryProvider, AccountProvider {
    fun getConfigRepository(): SdkConfigRepository2<TetheringDataSource>
    fun getProcessStatusSource(): ProcessStatusSource
    fun getConnectivityMonitor(): ConnectivityMonitor
    fun getTetheringDataSource(): TetheringDataSource
    fun getUserAgentProvider(): SdkUserAgentProvider
    fun getMobilityStatusListenerRegistry(): MobilityStatusListenerRegistry
    fun getSettings(): SdkSettings
    fun getCredentialsSource(): CredentialsSource
    fun getConnectionChecker(): ConnectionChecker
    fun getPermissionRepository(): PermissionRepository
    fun getServiceStateRepository(): ServiceStateRepository
    fun getProcessRepository(): ProcessRepository
    fun getAlarmHandler(): AlarmHandler
    fun getPermissionsRepository(): SdkPermissionsRepository
    fun getLocationGroupRepository(): LocationGroupRepository2

    /**
     * A null subscription is passed through as is; the no-argument overload supplies the current
     * SDK account's subscription instead.
     */
    fun getTelephonyRepository(simSubscription: SimConnectionInfo? = null): CellDataSource

    fun getPreferenceStore(): PreferenceStore
    fun getSdkStatusRepository(): SdkStatusRepository
    fun getSimRepositoryDependency(): SimRepositoryDependency
    fun getServer(): Server
    fun getSdkRepository(): SdkRepository
    fun getDataConsumptionSource(): DataConsumptionSource
    fun getAsyncDeviceStatusSource(): AsyncDeviceStatusSource
    fun getSimRepository(): SimRepository
    fun getLocationSettingsRepository(): LocationSettingsRepository
    fun getCellEnvironmentProvider(): CellEnvironmentProvider
    fun getCellIdentityCollector(): CellIdentityCollector
    fun getAppTimeUsageRepository(): AppTimeUsageRepository
    /**
     * The subscription is resolved on every call, so a change of SDK account is picked up by the
     * next call.
     */
    fun getTelephonyRepository(): CellDataSource {
        return getTelephonyRepository(
            simSubscription = getSimRepository().getSdkAccount().getSubscription()
        )
    }
}
