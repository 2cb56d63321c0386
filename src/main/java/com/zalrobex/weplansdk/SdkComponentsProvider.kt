/*
 * Supplies the SDK's collectors, synchronizers and repositories to callers through the
 * KpiRepositoryProvider interface. Each component is created from the same context on its first
 * request and then kept, so every later call to the same getter returns that one instance. A
 * component that no getter asks for is never constructed. Four getters expose their object only as
 * a SyncableDelegate, which hides that component's own members from callers.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.domain.controller.kpi.synchronizer.WifiProviderSynchronizer

/**
 * The context given here is held for as long as this provider lives and is passed unchanged to
 * every component constructor except the sync controller.
 */
internal class SdkComponentsProvider(private val context: Context) : KpiRepositoryProvider {

    /**
     * Each property here uses Kotlin's default synchronized lazy mode, so two threads asking at
     * once for the first time still construct a single instance.
     */
    private val simCoverageCheckerProvider: SyncableDelegate by lazy { SimCoverageChecker(context) }
    private val wifiProviderSynchronizerProvider: WifiProviderSynchronizer by lazy { WifiProviderSynchronizer(context) }
    private val sdkRegistrationManagerProvider: SyncableDelegate by lazy { SdkRegistrationManager(context) }
    private val sdkConfigSynchronizerProvider: SdkConfigSynchronizer by lazy { SdkConfigSynchronizer(context) }
    private val userInfoSyncerProvider: SyncableDelegate by lazy { UserInfoSyncer(context) }
    /**
     * Unlike its neighbours, the sync controller is built without the context.
     */
    private val syncControllerProvider: SyncController by lazy { SyncController() }
    private val appCellTrafficManagerProvider: AppCellTrafficManager by lazy { AppCellTrafficManager(context) }
    private val appStatsKpiProviderProvider: AppStatsKpiProvider by lazy { AppStatsKpiProvider(context) }
    private val appUsageSyncRepositoryProvider: AppUsageSyncRepository by lazy { AppUsageSyncRepository(context) }
    private val batteryDataSyncProvider: BatteryDataSync by lazy { BatteryDataSync(context) }
    /**
     * Construction cost is paid on the first getter call, not when the provider is created, so
     * creating the provider itself does no component work.
     */
    private val cellDataGeneratorProvider: CellDataGenerator by lazy { CellDataGenerator(context) }
    private val locationGroupSyncRepositoryProvider: LocationGroupSyncRepository by lazy { LocationGroupSyncRepository(context) }
    private val locationCellSubscriptionSourceProvider: LocationCellSubscriptionSource by lazy { LocationCellSubscriptionSource(context) }
    private val pingSdkProvider: PingSdk by lazy { PingSdk(context) }
    private val scanWifiSensorProvider: ScanWifiSensor by lazy { ScanWifiSensor(context) }
    private val throughputSdkRepositoryProvider: ThroughputSdkRepository by lazy { ThroughputSdkRepository(context) }
    private val phoneCallSnapshotProviderProvider: PhoneCallSnapshotProvider by lazy { PhoneCallSnapshotProvider(context) }
    private val indoorSensorProviderProvider: IndoorSensorProvider by lazy { IndoorSensorProvider(context) }
    private val networkDevicesDataSourceProvider: NetworkDevicesDataSource by lazy { NetworkDevicesDataSource(context) }
    // Never requested by any getter
    private val kpiSyncRepositoryProvider: KpiSyncRepository by lazy { KpiSyncRepository(context) }
    private val videoCollectorProvider: VideoCollector by lazy { VideoCollector(context) }
    private val telephonyDataSyncProvider: TelephonyDataSync by lazy { TelephonyDataSync(context) }
    private val speedTestCollectorProvider: SpeedTestCollector by lazy { SpeedTestCollector(context) }
    private val sensorDetectorProvider: SensorDetector by lazy { SensorDetector(context) }

    /**
     * Callers receive the SyncController typed only as a SyncableDelegate, matching the coverage
     * checker, user info syncer and registration manager getters.
     */
    override fun getSyncController(): SyncableDelegate = syncControllerProvider

    override fun getAppStatsKpiProvider(): AppStatsKpiProvider = appStatsKpiProviderProvider

    override fun getVideoCollector(): VideoCollector = videoCollectorProvider

    override fun getAppUsageSyncRepository(): AppUsageSyncRepository = appUsageSyncRepositoryProvider

    override fun getScanWifiSensor(): ScanWifiSensor = scanWifiSensorProvider

    override fun getUserInfoSyncer(): SyncableDelegate = userInfoSyncerProvider

    override fun getSdkRegistrationManager(): SyncableDelegate = sdkRegistrationManagerProvider

    override fun getBatteryDataSync(): BatteryDataSync = batteryDataSyncProvider

    /**
     * This return type is the WifiProviderSynchronizer imported from the core controller package,
     * not a class of this package.
     */
    override fun getWifiProviderSynchronizer(): WifiProviderSynchronizer = wifiProviderSynchronizerProvider

    override fun getTelephonyDataSync(): TelephonyDataSync = telephonyDataSyncProvider

    override fun getSdkConfigSynchronizer(): SdkConfigSynchronizer = sdkConfigSynchronizerProvider

    override fun getLocationGroupSyncRepository(): LocationGroupSyncRepository = locationGroupSyncRepositoryProvider

    override fun getLocationCellSubscriptionSource(): LocationCellSubscriptionSource = locationCellSubscriptionSourceProvider

    override fun getThroughputSdkRepository(): ThroughputSdkRepository = throughputSdkRepositoryProvider

    override fun getAppCellTrafficManager(): AppCellTrafficManager = appCellTrafficManagerProvider

    override fun getPingSdk(): PingSdk = pingSdkProvider

    /**
     * Each getter returns the cached lazy value; none builds a fresh object, so state held by a
     * component is shared between all callers.
     */
    override fun getSimCoverageChecker(): SyncableDelegate = simCoverageCheckerProvider

    override fun getCellDataGenerator(): CellDataGenerator = cellDataGeneratorProvider

    override fun getPhoneCallSnapshotProvider(): PhoneCallSnapshotProvider = phoneCallSnapshotProviderProvider

    override fun getSpeedTestCollector(): SpeedTestCollector = speedTestCollectorProvider

    override fun getIndoorSensorProvider(): IndoorSensorProvider = indoorSensorProviderProvider

    override fun getNetworkDevicesDataSource(): NetworkDevicesDataSource = networkDevicesDataSourceProvider

    /**
     * The last getter follows the same pattern: first call constructs the sensor detector, later
     * calls reuse it.
     */
    override fun getSensorDetector(): SensorDetector = sensorDetectorProvider
}
