package com.zalrobex.weplansdk

import android.content.Context

/**
 * Every checker is built on first request and then reused by this instance. The default Kotlin
 * lazy is synchronized, so concurrent first calls still create one object.
 */
class SdkStorageImpl(
    context: Context
): SdkStorage {

    private val locationProvider by lazy {
        PreferenceDataSourceProvider.getDataSource(context)
    }

    private val sdkStatusProvider by lazy {
        SdkContainer.getSdkRepository(context).getSdkStatusRepository()
    }

    private val connectionStatProvider: StatusHolder<ConnectionType> by lazy {
        context.getDetectorProvider().getConnectionType()
    }

    private val phoneStateProvider: UserInfoChecker by lazy {
        NoAccountChecker(context)
    }

    /**
     * First use of telemetry() also creates connectionStatProvider and shares that connection
     * detector.
     */
    private val telemetryProvider: UserInfoChecker by lazy {
        ConnectionEventChecker(connectionStatProvider)
    }

    private val networkDevicesProvider: UserInfoChecker by lazy {
        WifiOptInChecker(context)
    }

    private val networkInfoProvider by lazy {
        AccountChecker(context)
    }

    private val defaultProvider: UserInfoChecker by lazy {
        EnabledFeatureFlag()
    }

    /**
     * eventProvider backs remoteSettings() and reads from locationProvider, which is created on
     * first use of this property.
     */
    private val eventProvider by lazy {
        RemoteSettingsPolicy(locationStatusProvider = locationProvider)
    }
    private val scheduledSyncProvider: UserInfoChecker by lazy {
        SdkAccountChecker(context, sdkStatusProvider = sdkStatusProvider)
    }
    private val pingProvider: UserInfoChecker by lazy {
        PingAvailabilityChecker(context)
    }
    private val wifiScanProvider by lazy {
        LazySettingsAvailability(context)
    }
    private val cellDataProvider by lazy {
        AccountCoverageChecker(context = context)
    }

    /**
     * Each accessor returns the same cached checker on every call.
     */
    override fun cellData(): UserInfoChecker = cellDataProvider

    override fun wifiScan(): UserInfoChecker = wifiScanProvider

    override fun remoteSettings(): RemoteSettingsPolicy = eventProvider

    override fun scheduledSync(): UserInfoChecker = scheduledSyncProvider

    override fun ping(): UserInfoChecker = pingProvider

    override fun defaultFeatures(): UserInfoChecker = defaultProvider

    override fun telemetry(): UserInfoChecker = telemetryProvider

    override fun networkDevices(): UserInfoChecker = networkDevicesProvider

    override fun phoneState(): UserInfoChecker = phoneStateProvider
}
