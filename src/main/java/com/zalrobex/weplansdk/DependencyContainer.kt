/*
 * Builds one event detector for each kind of device signal and hands it out through the
 * SdkRepository getters, while every SdkClientContract call goes to the object that
 * context.toSdkManager() returns at construction. Each detector sits behind a Kotlin lazy
 * delegate, so it is created on the first getter call and that same instance is returned on every
 * later call; the default lazy mode synchronizes that first creation. The per-SIM detectors,
 * NetworkStateDetector and CellIdentityProvider all receive the one dataUsageSource, and the call
 * state detector is built from the per-SIM call state detector. Where the Android version lacks a
 * feature, a no-op detector reports a fixed value instead.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.location.domain.model.WeplanLocation

/**
 * toSdkManager() runs once, here in the constructor, unlike the detectors below; the Context stays
 * captured by the lazy initializers for as long as this container lives.
 */
internal class DependencyContainer(context: Context):
    SdkRepository,
    SdkClientContract by context.toSdkManager() {

    /**
     * This is resolved on first call to getConfigSynchronizer(), not at construction.
     */
    private val settings by lazy { context.getRepository().getSdkConfigSynchronizer() }

    /**
     * On versions where isNotificationSupported() is false, the fallback never monitors anything
     * and getCurrentData always answers UnknownConnectivityState.
     */
    private val notificationStatus: SdkEventDetector<ConnectivityState> by lazy {
        when {
            AndroidVersion.isNotificationSupported() -> NotificationStatusProvider(context)
            else -> object: BaseEventDetector<ConnectivityState>() {
                // Both lifecycle calls are empty, so they can be made in any order and any number
                // of times with no effect.
                override fun startMonitoring() { /* DO NOTHING*/ }
                override fun stopMonitoring() { /* DO NOTHING*/ }
                override val source: EventType
                    get() = EventType.NotificationStatus
                override fun getCurrentData(): ConnectivityState = ConnectivityState.UnknownConnectivityState
            }
        }
    }

    /**
     * One manager backs getMotionSensor, mobilityFlowOf and getMobility, so creating it through
     * any of them builds it for all three; it is created lazily, so it only receives this
     * container after the constructor has finished.
     */
    private val networkRepository: MobilityDetectorManager by lazy {
        MobilityDetectorManager(context, this)
    }

    private val deviceSettings: SdkEventDetector<DeviceSnapshot> by lazy {
        DeviceSnapshotRepository(context)
    }

    /**
     * Served by the BatterySensor held in wifiScanner.
     */
    override fun getBatteryInfo(): SdkEventDetector<BatteryInfo> = wifiScanner

    override fun getMotionSensor(): ToggleableEventDetector<MotionSnapshot> = networkRepository.getSensorWindowDetector()

    override fun getDeviceSnapshot(): SdkEventDetector<DeviceSnapshot> = deviceSettings

    override fun mobilityFlowOf(): SdkEventDetector<ServiceProvider> = networkRepository.getMobilityDetector()

    /**
     * This returns the DeviceOrientationDetector instance.
     */
    override fun getOrientation(): SdkEventDetector<Orientation> = simSource

    /**
     * Every call asks the manager again, so which instance comes back depends on
     * MobilityDetectorManager.
     */
    override fun getMobility(): SdkEventDetector<ActivityType2> = networkRepository.getCurrentDetector()

    /**
     * Backs getBatteryInfo.
     */
    private val wifiScanner: SdkEventDetector<BatteryInfo> by lazy {
        BatterySensor(context)
    }

    /**
     * Backs getConnectionType.
     */
    private val sensorSource: SdkEventDetector<ConnectionType2> by lazy {
        ConnectionStateSensor(context)
    }

    /**
     * The connection snapshot comes from the per-SIM MultiSimConnectionStatusDetector in
     * throughputRepository.
     */
    override fun getConnectionSnapshot(): EventSource2<ConnectionSnapshot> = throughputRepository

    override fun getConnectionType(): SdkEventDetector<ConnectionType2> = sensorSource

    override fun getConnectivityState(): SdkEventDetector<ConnectivityState> = notificationStatus

    /**
     * Served by the ProcessStatusDetector held in throughputSource.
     */
    override fun getServiceState(): SdkEventDetector<ServiceState2> = throughputSource

    override fun getConfigSynchronizer(): SdkConfigSynchronizer = settings

    /**
     * Served by the Android coverage detector in identitySource.
     */
    override fun getCoverageState(): SdkEventDetector<CoverageState> = identitySource

    /**
     * Served by the SimStateMonitor in screenSource.
     */
    override fun getPhoneSimSubscriptionState(): SdkEventDetector<PhoneSimSubscriptionState> = screenSource

    /**
     * Backs getPowerState.
     */
    private val telephonyRepository: SdkEventDetector<PowerState2> by lazy {
        PowerOffDetector(context)
    }

    override fun getTransferStats(): SdkEventDetector<TransferStats2> = networkEventSource

    /**
     * Backs getActiveStatus.
     */
    private val batteryWatcher: SdkEventDetector<ActiveStatus> by lazy {
        ScreenStateDetector(context)
    }

    private val cellSource: SdkEventDetector<NetworkModeType> by lazy {
        // The preferred network mode setting, read by the detector itself (the cell data KPI
        // listens to it through NetworkModeToken).
        NetworkModeDetector(context)
    }

    override fun getCellInfo(): EventSource2<CellInfo2> = sampleRepository

    private val phoneStateSource: SdkEventDetector<TetheringType> by lazy {
        // The tethering data source is looked up through context.getSdkRepository() only when this
        // property is first read, not at construction.
        TetheringSyncManager(context.getSdkRepository().getTetheringDataSource())
    }

    /**
     * Backs getWifiScan.
     */
    private val locationSource: SdkEventDetector<WifiScanSnapshot> by lazy {
        WifiScanner(context)
    }

    /**
     * Served by the ProfiledLocationProvider in cellEnvironmentSource.
     */
    override fun getLocation(): SdkEventDetector<WeplanLocationWrapper> = cellEnvironmentSource

    /**
     * Backs getExpirableNetwork.
     */
    private val mobilityRepository: SdkEventDetector<ExpirableNetwork> by lazy {
        WifiProvider(context)
    }

    private val networkEventSource: SdkEventDetector<TransferStats2> by lazy {
        TransferStatsDetector(context)
    }

    private val scanStateSource: SdkEventDetector<LocationAvailabilityInfo> by lazy {
        LocationAvailabilitySensor(context)
    }

    private val callStateSource: SdkEventDetector<RingerMode> by lazy {
        RingerModeDataSource(context)
    }

    /**
     * The call state events come from the per-SIM MultiSimCallStateDetector, the same instance
     * that deviceCallStateSource reads from.
     */
    override fun getCallStateEvent(): EventSource2<CallStateEvent> = dataConnectionRepository

    private val usageStatsSource: SdkEventDetector<AppStateChange> by lazy {
        PackageStatusDetector(context)
    }

    private val dataUsageSource: SdkEventDetector<SdkSubscriptionRepository> by lazy {
        DeviceSimSynchronizer(context)
    }

    /**
     * Backs getNetworkFlags.
     */
    private val eventSource: SdkEventDetector<NetworkFlagsCompat> by lazy {
        IdleStateMonitor(context)
    }

    private val screenSource: SdkEventDetector<PhoneSimSubscriptionState> by lazy {
        SimStateMonitor(context)
    }

    /**
     * Typed as Any, so getObjectSource gives callers no compile-time type for its values.
     */
    private val processSource: SdkEventDetector<Any> by lazy {
        CarrierAggregationSensor(context)
    }

    /**
     * Backs getConnectivityInfo.
     */
    private val sdkStatusSource: SdkEventDetector<ConnectivityInfo> by lazy {
        DataConnectivityProvider(context)
    }

    override fun getWifiScan(): SdkEventDetector<WifiScanSnapshot> = locationSource

    private val throughputSource: SdkEventDetector<ServiceState2> by lazy {
        ProcessStatusDetector(context)
    }

    /**
     * Backs getOrientation.
     */
    private val simSource: SdkEventDetector<Orientation> by lazy {
        DeviceOrientationDetector(context)
    }

    private val cellEnvironmentSource: SdkEventDetector<WeplanLocationWrapper> by lazy {
        ProfiledLocationProvider(context)
    }

    override fun getNetworkMode(): SdkEventDetector<NetworkModeType> = cellSource

    override fun getAppStateChange(): SdkEventDetector<AppStateChange> = usageStatsSource

    override fun getRingerMode(): SdkEventDetector<RingerMode> = callStateSource

    override fun getConnectivityInfo(): SdkEventDetector<ConnectivityInfo> = sdkStatusSource

    override fun locationAvailabilityFlow(): SdkEventDetector<LocationAvailabilityInfo> = scanStateSource

    override fun getPowerState(): SdkEventDetector<PowerState2> = telephonyRepository

    private val powerSaveSource: SdkEventDetector<EnabledState> by lazy {
        PowerSaveDataProvider(context)
    }

    override fun getEnabledState(): SdkEventDetector<EnabledState> = powerSaveSource

    /**
     * Served by NetworkStateDetector, which shares dataUsageSource with the per-SIM detectors.
     */
    override fun getNetworkEvent(): EventSource2<NetworkEvent2> = speedTestRepository

    override fun getActiveStatus(): SdkEventDetector<ActiveStatus> = batteryWatcher

    /**
     * Served by the MultiSimServiceStateDetector in cellRepository.
     */
    override fun getSdkSimEvent(): EventSource2<SdkSimEvent> = cellRepository

    override fun getExpirableNetwork(): SdkEventDetector<ExpirableNetwork> = mobilityRepository

    override fun getTetheringType(): SdkEventDetector<TetheringType> = phoneStateSource

    override fun getUsageStatsPermission(): SdkEventDetector<PermissionStatus.UsageStatsPermissionStatus> =
        appUsageFlow

    override fun getNetworkFlags(): SdkEventDetector<NetworkFlagsCompat> = eventSource

    override fun getObjectSource(): SdkEventDetector<Any> = processSource

    // Per-SIM detectors share the subscription detector
    private val cellRepository: EventSource2<SdkSimEvent> by lazy {
        // Reading this or any other property that takes dataUsageSource also builds the
        // DeviceSimSynchronizer first, if no earlier access already did.
        MultiSimServiceStateDetector(context, dataUsageSource)
    }

    private val throughputRepository: EventSource2<ConnectionSnapshot> by lazy {
        MultiSimConnectionStatusDetector(context, dataUsageSource)
    }

    private val dataConnectionRepository: EventSource2<CallStateEvent> by lazy {
        MultiSimCallStateDetector(context, dataUsageSource)
    }

    // The device's call state follows the per-SIM call state detector above.
    private val deviceCallStateSource: SdkEventDetector<CallState> by lazy {
        // Calling getCallState first therefore creates three detectors in order:
        // DeviceSimSynchronizer, then MultiSimCallStateDetector, then this one.
        CallStateDetector(dataConnectionRepository)
    }

    override fun getCallState(): SdkEventDetector<CallState> = deviceCallStateSource

    private val speedTestRepository: EventSource2<NetworkEvent2> by lazy {
        // Reached through getNetworkEvent.
        NetworkStateDetector(context, dataUsageSource)
    }

    private val sampleRepository: EventSource2<CellInfo2> by lazy {
        // Reached through getCellInfo.
        CellIdentityProvider(context, dataUsageSource)
    }

    private val appUsageFlow: SdkEventDetector<PermissionStatus.UsageStatsPermissionStatus> by lazy {
        // Below the version where isUsageStatsSupported() is true, the fallback always reports the
        // permission as not granted (false) and monitors nothing.
        when {
            AndroidVersion.isUsageStatsSupported() -> UsageStatsSensor(context)
            else -> object: BaseEventDetector<PermissionStatus.UsageStatsPermissionStatus>() {
                override fun startMonitoring() { /* DO NOTHING*/ }
                override fun stopMonitoring() { /* DO NOTHING*/ }
                override fun getCurrentData(): PermissionStatus.UsageStatsPermissionStatus =
                    PermissionStatus.UsageStatsPermissionStatus(false)

                override val source: EventType
                    get() = EventType.UsageStats

            }
        }
    }

    private val identitySource: SdkEventDetector<CoverageState> by lazy {
        // Uses the Android-specific subclass nested in ServiceStateCoverageDetector.
        ServiceStateCoverageDetector.AndroidServiceStateCoverageDetector(context)
    }

    /**
     * This is the same DeviceSimSynchronizer instance the per-SIM detectors were built with, so
     * callers observe the subscription data those detectors use.
     */
    override fun getSdkSubscription(): SdkEventDetector<SdkSubscriptionRepository> = dataUsageSource

    /**
     * No SDK source publishes DataWriter events, so the registry's DataWriterToken resolves to a
     * detector that never emits, as the unsupported fallbacks above.
     */
    private val dataWriterSource: SdkEventDetector<DataWriter> by lazy {
        // Unlike the two other fallbacks, this one does not override getCurrentData, so the
        // current value is whatever BaseEventDetector supplies by default.
        object: BaseEventDetector<DataWriter>() {
            override fun startMonitoring() { /* DO NOTHING*/ }
            override fun stopMonitoring() { /* DO NOTHING*/ }
            /**
             * Reports EventType.Unknown as its source.
             */
            override val source: EventType
                get() = EventType.Unknown
        }
    }

    /**
     * Each call returns the same no-op instance once it has been created.
     */
    override fun getDataWriter(): SdkEventDetector<DataWriter> = dataWriterSource

}
