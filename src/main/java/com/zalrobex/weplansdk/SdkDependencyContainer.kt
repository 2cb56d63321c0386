/*
 * Wires up the SDK's data sources and settings stores from one Android Context and hands them out
 * through the RepositoryProvider interface. Almost every dependency is a lazy property built by
 * its factory on first use, and many factories also receive the shared preference store, so the
 * first use of any of them creates that store first. The getters only return these stored
 * instances, and several instances are returned by two or three getters under different interface
 * types, so callers of those getters share one object. The exceptions are the location settings
 * repository, created during construction; the server, stored only once built from valid
 * credentials; and getCellDataSource and getSdkRepository, which produce their result anew on each
 * call.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.weplansdk.SyncableEventRepository as KpiRepositories
import com.zalrobex.sdk.core.permissions.PermissionRepository
import com.zalrobex.sdk.core.repository.kpi.web.WebViewWebAnalysisDataSource

/**
 * Every `by lazy` property here uses Kotlin's default synchronized mode, so each dependency is
 * created at most once per container, even if several threads ask for it at the same moment.
 */
internal class SdkDependencyContainer(private val context: Context): RepositoryProvider {

    private val configRepository: SimManager by lazy {
        SimProviderFactory.create(context)
    }

    /**
     * Building this one also forces configRepository to be created first, because the SIM manager
     * is passed into its factory.
     */
    private val eventRepository: SimRepository by lazy {
        SdkProviderFactory.create(context, configRepository)
    }

    private val sdkRepository: CredentialsSource by lazy {
        SdkRepositoryFactory
            .createAuthRepository(context)
    }

    private val deviceRepository: ConnectivityMonitor by lazy {
        ConnectivityMonitorProvider
            .create(context)
    }

    private val networkRepository: ProcessStatusSource by lazy {
        AppProcessProvider(context)
    }

    /**
     * It must stay declared above sdkSyncManager, whose initializer reads it while the container
     * is being constructed.
     */
    private val settingsRepository: PreferenceStore by lazy {
        PreferenceDataSourceProvider.getDataSource(context)
    }

    private val batteryKpi: SdkUserAgentProvider by lazy {
        CacheFactory.create(context)
    }

    private val screenKpi: AsyncDeviceStatusSource by lazy {
        RepositoryFactory2.createRepository(context)
    }

    /**
     * Renames the generated private getter, which would otherwise have the same JVM name and
     * signature as the getPermissionRepository override below and fail with a platform declaration
     * clash.
     */
    @get:JvmName("lazyPermissionRepository")
    private val permissionRepository: PermissionRepository by lazy {
        PermissionRepositoryFactory.createPermissionRepository(context)
    }

    private val sdkAccountRepository: LocationGroupRepository2 by lazy {
        ManagerFactory.createManager(context)
    }

    private val locationRepository: KpiListener by lazy {
        SnapshotSourceFactory
            .createStatusSource(context, settingsRepository)
    }

    private val sessionRepository: DataConsumptionSource by lazy {
        ContextRepositoryFactory
            .createRepository(context)
    }

    private val phoneStateRepository: AppTimeUsageRepository by lazy {
        DataSourceFactory
            .createDataSource(context)
    }

    private val speedTestKpi: CellIdentityCollector by lazy {
        CellIdentityRepositoryFactory
            .createCellIdentityRepository(context, settingsRepository)
    }

    private val batteryRepository: CellSdkRepository by lazy {
        BatteryRepositoryProvider.getRepository(context)
    }

    /**
     * The account comes in as a lambda, so eventRepository is not touched when this source is
     * created; it is looked up, and lazily built, only when the source invokes getAccount, and
     * again on each later invocation.
     */
    private val webRepositoryFactory: EventDataSource by lazy {
        CellTrafficRepositoryProvider
            .provide(
                context = context,
                getAccount = { eventRepository.getSdkAccount() }
            )
    }

    /**
     * Calls this container's own getCellDataSource with the default subscription argument declared
     * on RepositoryProvider. The repository therefore holds the single TelephonyCellProvider built
     * at its first access rather than a fresh one per use.
     */
    private val cellKpi: AppUsageSyncable by lazy {
        AppUsageRepositoryFactory
            .createAppUsageRepository(context, getCellDataSource())
    }

    /**
     * Also returned by getCellDataKpiSettings, so SyncEventSource2 must be a SignalRangeProvider
     * as well, and both getters hand out the same instance.
     */
    private val cellDataRepository: SyncEventSource2 by lazy {
        CellDataRepositoryFactory.createCellDataRepository(context, settingsRepository)
    }

    private val wifiRepository: ConnectionChecker by lazy {
        PingDataSourceFactory.create(context)
    }

    private val cellRepository: SettingsSource by lazy {
        LocationGroupRepositoryFactory.createLocationGroupRepository(context)
    }

    private val videoPolicy: EventSdkSource by lazy {
        WifiScanRepositoryFactory.createRepository(context)
    }

    private val wifiSettings: TetheringDataSource by lazy {
        SimDataSourceFactory.createTelephonyDataSource(context)
    }

    private val coverageRepository: WifiProviderRepository by lazy {
        WifiProviderFactory.createWifiProviderRepository(context)
    }

    private val dataUsageRepository: CellEnvironmentProvider by lazy {
        SdkFactory.create(context)
    }

    private val networkSession: AlarmHandler by lazy {
        AlarmHandlerFactory
            .createAlarmHandler(context)
    }

    private val appUsageRepository: BandwidthRepository by lazy {
        WebAnalysisListener(context)
    }

    private val connectivityRepository: MobilityStatusListenerRegistry by lazy {
        MobilityStatusManager(context, settingsRepository)
    }

    /**
     * Unlike the lazy properties, this one is created while the container is constructed. Kotlin
     * runs property initializers in declaration order, so the settingsRepository delegate declared
     * above already exists here. If that delegate were declared below this line, construction
     * would read a delegate that is still null.
     */
    private var sdkSyncManager: LocationSettingsRepository = LocationModule.createLocationProvider(
        context = context,
        settingsStore = settingsRepository
    )

    private val kpiRepository: TriggerSettingsRepository by lazy {
        EventConfigurationFactory.createRepository(settingsRepository)
    }

    private val cellSettings: SettingsHolder2 by lazy {
        KpiSettingsProvider2.createRepository(settingsRepository)
    }

    private val scanRepository: LocationGroupRepository by lazy {
        MarketShareKpi.create(context, settingsRepository)
    }

    private val appStatsSettings: AppUsageRepository by lazy {
        AppStatsRepositoryProvider
            .getRepository(context, settingsRepository)
    }

    private val callRepository: SensorConfigRepository by lazy {
        ScanWifiRepositoryFactory.createScanWifiRepository(context, settingsRepository)
    }

    private val smsRepository: PowerStatusSource by lazy {
        ProviderFactory.createProvider(context)
    }

    private val wifiStatusRepository: MobilitySettingsStore by lazy {
        StorageFactory.createStorage(context, settingsRepository)
    }


    private val deviceIdRepository: AlarmSettingsProvider by lazy {
        DataStoreFactory.createRepository(context, settingsRepository)
    }

    private val bandwidthRepository: DataRetentionRepository by lazy {
        DataInfoSettingsRepositoryFactory.createSettingsRepository(settingsRepository)
    }

    /**
     * Receives the container itself. Because the property is lazy, `this` is handed over only
     * after construction has finished, so the repository can call any getter on it.
     */
    private val temporalIdRepository: TemporalIdSettingsRepository by lazy {
        TemporalIdRepositoryFactory
            .createRepository(context, this, settingsRepository)
    }

    private val globalThroughputRepository: EventDetectorConfig by lazy {
        KpiRepositories.GlobalThroughputRepository(context, settingsRepository)
    }

    private val cellSnapshotRepository: DetectorConfig by lazy {
        KpiRepositories.IndoorRepository(context, settingsRepository)
    }

    private val defaultConfigSource: DefaultConfigSource by lazy {
        LocationCellRepositoryFactory.createLocationCellRepository(context, settingsRepository)
    }

    // The SDK settings holder is one object for the whole process
    private val cellSettingsHolder: SettingsHolder by lazy {
        SettingsHolder
    }

    private val sdkConfigRepository: SdkConfigSource by lazy {
        KpiRepositories.PhoneCallRepository(context)
    }

    private val cellDataSettings: DataSettingsProvider by lazy {
        KpiRepositories.PingRepository(context)
    }

    /**
     * One instance serves both getKpiSource and getWebKpiSource, so its declared WebKpiSource type
     * must also be a KpiSource.
     */
    private val simRepository: WebKpiSource by lazy {
        KpiRepositories.NetworkDevicesRepository(context, settingsRepository)
    }

    /**
     * The same object is returned as TestDateRepository from getTestDateRepository, so both roles
     * share its state.
     */
    private val videoKpiRepository: EventKpiSource by lazy {
        KpiRepositories.VideoRepository(context, settingsRepository)
    }

    /**
     * getTestDateTracker returns this same instance too, so SyncEventSource must also be a
     * TestDateTracker.
     */
    private val webKpiRepository: SyncEventSource by lazy {
        KpiRepositories.WebRepository(context, settingsRepository)
    }

    private val speedTestSettings: KpiDataProvider by lazy {
        KpiRepositories.SpeedTestRepository(context, settingsRepository)
    }

    /**
     * Stays null until a server has been built while the credentials reported valid; nothing in
     * this class resets it afterwards.
     */
    private var cachedServer: KpiSender? = null

    // The server is only cached once it was built from valid credentials
    override fun getServer(): KpiSender = cachedServer ?: run {
        // The credentials are read again on every call that finds no stored server. Example: a
        // first call with invalid credentials builds and returns a server but leaves cachedServer
        // null. A later call, after the credentials turn valid, builds another server and stores
        // it, and every call after that returns the stored one without reading the credentials.
        val credentialInfo = sdkRepository.getCredentialInfo()

        SdkFactory2
            .create(context, credentialInfo, settingsRepository)
            .also { cached ->
                if (credentialInfo.isValid()) {
                    cachedServer = cached
                }
            }
    }

    override fun getSpeedTestRepository(): KpiDataProvider {
        return speedTestSettings
    }

    override fun getWebRepository(): SyncEventSource {
        return webKpiRepository
    }

    override fun getVideoRepository(): EventKpiSource {
        return videoKpiRepository
    }

    override fun getAppStatsKpiSettings(): UsageSettingsRepository {
        return appStatsSettings
    }

    override fun getCellDataKpiSettings(): SignalRangeProvider {
        return cellDataRepository
    }

    override fun getTriggerSettingsRepository(): TriggerSettingsRepository {
        return kpiRepository
    }

    override fun getDetectorConfigSource(): DetectorConfig = cellSnapshotRepository

    override fun getDefaultConfig(): DefaultConfigSource = defaultConfigSource

    override fun getSdkConfigSource(): SdkConfigSource = sdkConfigRepository

    override fun getWifiInfoSource(): SettingsHolder = cellSettingsHolder

    override fun getAppUsageSyncable(): AppUsageSyncable = cellKpi

    /**
     * getSdkStatusRepository and getSimRepositoryDependency return this same SIM manager.
     */
    override fun getSimManager(): SimManager = configRepository

    override fun getDataSettingsProvider(): DataSettingsProvider = cellDataSettings

    override fun getCellDataSyncSource(): SyncEventSource2 = cellDataRepository

    override fun getWifiStatusSource(): MobilitySettingsStore = wifiStatusRepository

    override fun getBandwidthSource(): BandwidthRepository = appUsageRepository

    override fun getKpiSource(): KpiSource = simRepository

    override fun getDataConsumptionSource(): DataConsumptionSource = sessionRepository

    override fun getAsyncDeviceStatusSource(): AsyncDeviceStatusSource = screenKpi

    override fun getSdkAccountRepository(): SimRepository = eventRepository

    override fun getLocationSettingsRepository(): LocationSettingsRepository = sdkSyncManager

    override fun getEventDataSource(): EventDataSource = webRepositoryFactory

    override fun getWebKpiSource(): WebKpiSource = simRepository

    override fun getEventSource(): EventSdkSource = videoPolicy

    override fun getCellEnvironmentProvider(): CellEnvironmentProvider = dataUsageRepository

    override fun getCellIdentityCollector(): CellIdentityCollector = speedTestKpi

    override fun getCellSdkRepository(): CellSdkRepository = batteryRepository

    override fun getSettingsSource(): SettingsSource = cellRepository

    override fun getDataRetentionRepository(): DataRetentionRepository = bandwidthRepository

    override fun getAppTimeUsageRepository(): AppTimeUsageRepository = phoneStateRepository

    override fun getKpiSettingsHolder(): SettingsHolder2 = cellSettings

    override fun getTetheringDataSource(): TetheringDataSource {
        return wifiSettings
    }

    override fun getProcessStatusSource(): ProcessStatusSource {
        return networkRepository
    }

    /**
     * Declared after the getters, which is harmless because it is lazy and is read only through
     * webAnalysisService() once construction is done.
     */
    private val webAnalysisService: WebAnalysisService by lazy {
        WebViewWebAnalysisDataSource(context)
    }

    override fun webAnalysisService(): WebAnalysisService = webAnalysisService

    override fun getTestDateTracker(): TestDateTracker {
        return webKpiRepository
    }

    override fun getSettingsHolder(): SettingsHolder {
        return cellSettingsHolder
    }

    /**
     * getConnectionChecker returns the same instance.
     */
    override fun getDeviceSource(): ConnectionChecker {
        return wifiRepository
    }

    /**
     * Shares its instance with getSettingsSource, so SettingsSource state is common to both
     * callers.
     */
    override fun getVideoKpiSource(): SettingsSource {
        return cellRepository
    }

    override fun getAppUsageSource(): AppUsageRepository {
        return appStatsSettings
    }

    override fun getKpiListener(): KpiListener {
        return locationRepository
    }

    override fun getSdkUserAgentProvider(): SdkUserAgentProvider {
        return batteryKpi
    }

    override fun getScanWifiRepository(): SensorConfigRepository {
        return callRepository
    }

    override fun getSpeedTestSource(): KpiDataProvider {
        return speedTestSettings
    }

    override fun getMobilityStatusListenerRegistry(): MobilityStatusListenerRegistry {
        return connectivityRepository
    }

    override fun getEventDetectorConfig(): EventDetectorConfig {
        return globalThroughputRepository
    }

    override fun getCredentialsSource(): CredentialsSource {
        return sdkRepository
    }

    override fun getConnectionChecker(): ConnectionChecker {
        return wifiRepository
    }

    override fun getEventSdkSource(): EventSdkSource {
        return videoPolicy
    }

    override fun getPermissionRepository(): PermissionRepository {
        return permissionRepository
    }

    override fun getLocationGroupRepository(): LocationGroupRepository {
        return scanRepository
    }

    override fun getWifiProviderRepository(): WifiProviderRepository {
        return coverageRepository
    }

    override fun getSdkSettings(): TemporalIdSettingsRepository {
        return temporalIdRepository
    }

    override fun getProviderSource(): PowerStatusSource {
        return smsRepository
    }

    override fun getTestDateRepository(): TestDateRepository {
        return videoKpiRepository
    }

    override fun getAlarmSettingsProvider(): AlarmSettingsProvider = deviceIdRepository

    override fun getAlarmHandler(): AlarmHandler {
        return networkSession
    }

    override fun getConnectivityMonitor(): ConnectivityMonitor {
        return deviceRepository
    }

    override fun getLocationGroupRepository2(): LocationGroupRepository2 {
        return sdkAccountRepository
    }

    /**
     * Nothing is stored here. Each call builds a new TelephonyCellProvider and reads the SIM event
     * from the context's detector provider at that moment. The subscription, null included, is
     * passed unchanged to CoverageStatusProvider, so a different subscription affects only objects
     * created afterwards.
     */
    override fun getCellDataSource(sdkSubscription: SimConnectionInfo?): CellDataSource {
        return TelephonyCellProvider(
            context,
            CoverageStatusProvider(sdkSubscription, context.getDetectorProvider().getSdkSimEvent())
        )
    }

    /**
     * getDetectorConfigSource returns the same instance.
     */
    override fun getDetectorConfig(): DetectorConfig {
        return cellSnapshotRepository
    }

    override fun getSdkStatusRepository(): SimManager = configRepository

    override fun getSimRepositoryDependency(): SimManager = configRepository

    /**
     * Nothing is stored here; each call asks the context's detector provider again.
     */
    override fun getSdkRepository(): SdkRepository = context.getDetectorProvider()

    override fun getPreferenceStore(): PreferenceStore {
        return settingsRepository
    }

    /**
     * getDefaultConfig returns the same instance.
     */
    override fun getSdkInfo(): DefaultConfigSource {
        return defaultConfigSource
    }

}
