/*
 * Supplies the SDK's sync policies, each built lazily on first request and then reused for the
 * life of this object. Several policies depend on earlier lazies: telemetry reads the
 * connection-type holder, remote settings read the preference data source, and scheduled sync
 * reads the SDK status repository. The constructor's context is not stored as a property; the lazy
 * initializers capture it.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SdkStorageImpl(
    context: Context
): SdkStorage {

    /**
     * Kotlin's default lazy is synchronized, so each getter returns a single instance even when
     * first called from several threads.
     */
    private val locationProvider by lazy {
        PreferenceDataSourceProvider.getDataSource(context)
    }

    private val sdkStatusProvider by lazy {
        SdkContainer.getSdkRepository(context).getSdkStatusRepository()
    }

    /**
     * Calling telemetry() first also creates this holder, because the telemetry policy is built
     * from it.
     */
    private val connectionStatProvider: StatusHolder<ConnectionType2> by lazy {
        context.getDetectorProvider().getConnectionType()
    }

    private val phoneStateProvider: SyncPolicy2 by lazy {
        NoAccountChecker(context)
    }

    private val telemetryProvider: SyncPolicy2 by lazy {
        ConnectionEventChecker(connectionStatProvider)
    }

    private val networkDevicesProvider: SyncPolicy2 by lazy {
        WifiOptInChecker(context)
    }

    private val networkInfoProvider by lazy {
        AccountChecker(context)
    }

    private val defaultProvider: SyncPolicy2 by lazy {
        EnabledFeatureFlag()
    }

    /**
     * Typed as RemoteSettingsPolicy rather than SyncPolicy2, which matches the return type of
     * remoteSettings().
     */
    private val eventProvider by lazy {
        RemoteSettingsPolicy(preferences = locationProvider)
    }
    private val scheduledSyncProvider: SyncPolicy2 by lazy {
        SdkAccountChecker(context, simRepository = sdkStatusProvider)
    }
    private val pingProvider: SyncPolicy2 by lazy {
        PingAvailabilityChecker(context)
    }
    private val wifiScanProvider by lazy {
        LazySettingsAvailability(context)
    }
    private val cellDataProvider by lazy {
        AccountCoverageChecker(context = context)
    }

    override fun cellData(): SyncPolicy2 = cellDataProvider

    override fun wifiScan(): SyncPolicy2 = wifiScanProvider

    override fun remoteSettings(): RemoteSettingsPolicy = eventProvider

    override fun scheduledSync(): SyncPolicy2 = scheduledSyncProvider

    override fun ping(): SyncPolicy2 = pingProvider

    override fun defaultFeatures(): SyncPolicy2 = defaultProvider

    override fun telemetry(): SyncPolicy2 = telemetryProvider

    override fun networkDevices(): SyncPolicy2 = networkDevicesProvider

    override fun phoneState(): SyncPolicy2 = phoneStateProvider

    /**
     * Events sync while the SDK holds a valid account.
     */
    override fun getEventSyncPolicy(): SyncPolicy2 = networkInfoProvider
}
