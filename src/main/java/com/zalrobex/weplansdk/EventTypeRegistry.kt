package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.sampling.SamplingEvent

/**
 * Each object is a typed key linking an event kind to its payload type. TYPE : Any rules out
 * nullable payloads.
 */
sealed class EventTypeRegistry<TYPE : Any> {
    object UnitToken : EventTypeRegistry<Unit>()
    object PowerStateToken : EventTypeRegistry<PowerState2>()
    /**
     * Shares PowerState2 with PowerStateToken; the two are told apart only by which object is used.
     */
    object PowerStateSecondaryToken : EventTypeRegistry<PowerState2>()
    object PhoneSimSubscriptionStateToken : EventTypeRegistry<PhoneSimSubscriptionState>()
    object EmptyToken : EventTypeRegistry<Unit>()
    /**
     * A payload of Any carries no type check, so consumers must cast what they receive.
     */
    object ObjectSourceToken : EventTypeRegistry<Any>()
    object AppUsageInfoRegistry : EventTypeRegistry<AppUsageInfo>()
    object CellInfoToken : EventTypeRegistry<EventSource3<CellInfo2>>()
    object ConnectionSnapshotToken : EventTypeRegistry<EventSource3<ConnectionSnapshot>>()
    object MotionSensorToken : EventTypeRegistry<MotionSnapshot>()
    object DeviceSnapshotToken : EventTypeRegistry<DeviceSnapshot>()
    object MobilityToken : EventTypeRegistry<ActivityType2>()
    object NetworkFlagsToken : EventTypeRegistry<NetworkFlagsCompat>()
    object DeviceStateRegistry : EventTypeRegistry<DeviceState>()
    object CellConnectionRegistry : EventTypeRegistry<CellConnection>()
    object ActiveStatusToken : EventTypeRegistry<ActiveStatus>()
    object ServiceStateInfoRegistry : EventTypeRegistry<ServiceStateInfo>()
    object ServiceStateToken : EventTypeRegistry<ServiceState2>()
    object CallStateEventToken : EventTypeRegistry<EventSource3<CallStateEvent>>()
    object RingerModeToken : EventTypeRegistry<RingerMode>()
    object LocationToken : EventTypeRegistry<WeplanLocationWrapper>()
    object SdkSubscriptionToken : EventTypeRegistry<SdkSubscriptionRepository>()
    object CallStateToken : EventTypeRegistry<CallState>()
    object ActivityTypeRegistry : EventTypeRegistry<ActivityType2>()
    object WifiScanToken : EventTypeRegistry<WifiScanSnapshot>()
    object TetheringTypeToken : EventTypeRegistry<TetheringType>()
    object OrientationToken : EventTypeRegistry<Orientation>()
    object CustomEventRegistry : EventTypeRegistry<Any>()
    object BatteryInfoToken : EventTypeRegistry<BatteryInfo>()
    object AppStateChangeToken : EventTypeRegistry<AppStateChange>()
    object CoverageStateToken : EventTypeRegistry<CoverageState>()
    object ConnectivityInfoToken : EventTypeRegistry<ConnectivityInfo>()
    object EnabledStateToken : EventTypeRegistry<EnabledState>()
    object ObjectDataRegistry : EventTypeRegistry<ObjectData>()
    object ConnectionTypeToken : EventTypeRegistry<ConnectionType2>()
    object NetworkEventToken : EventTypeRegistry<EventSource3<NetworkEvent2>>()
    /**
     * All five alarm tokens carry AlarmType2; the registry object, not the payload type, says
     * which alarm fired.
     */
    object AlarmIntervalToken : EventTypeRegistry<AlarmType2>()
    object AlarmSyncToken : EventTypeRegistry<AlarmType2>()
    object AlarmPreDayToken : EventTypeRegistry<AlarmType2>()
    object AlarmDailyToken : EventTypeRegistry<AlarmType2>()
    object AlarmMinutelyToken : EventTypeRegistry<AlarmType2>()
    /**
     * The Action registries hold Result-wrapped payloads, matching what the ActionEventSource
     * objects emit.
     */
    object IndoorActionEventToken : EventTypeRegistry<Result<Unit>>()
    object CellActionEventToken : EventTypeRegistry<Result<Unit>>()
    object PingActionEventToken : EventTypeRegistry<Result<Unit>>()
    object VideoInfoEventToken : EventTypeRegistry<Result<String>>()
    object SdkSamplingEventToken : EventTypeRegistry<Result<SamplingEvent>>()
    object ActionPingSettingsRegistry : EventTypeRegistry<Result<PingSettings3>>()
    object WebActionEventToken : EventTypeRegistry<Result<Unit>>()
    object SendWebAnalysisToSdkEventToken : EventTypeRegistry<Result<WebAnalysis>>()
    object SpeedTestEventToken : EventTypeRegistry<Result<SpeedTestData>>()
    object AppsActionEventToken : EventTypeRegistry<Result<Unit>>()
    object SendSpeedTestToSdkEventToken : EventTypeRegistry<Result<SpeedTestData>>()
    object SendVideoAnalysisToSdkEventToken : EventTypeRegistry<Result<SessionInfo>>()
    object MarketShareActionEventToken : EventTypeRegistry<Result<Unit>>()
    object UsageStatsPermissionToken : EventTypeRegistry<PermissionStatus.UsageStatsPermissionStatus>()

    object SpeedTestActionEventToken : EventTypeRegistry<Result<Unit>>()
    object ConnectivityStateToken : EventTypeRegistry<ConnectivityState>()
    object ExpirableNetworkToken : EventTypeRegistry<ExpirableNetwork>()
    object NetworkModeToken : EventTypeRegistry<NetworkModeType>()
    object SdkSimEventToken : EventTypeRegistry<EventSource3<SdkSimEvent>>()
    object TransferStatsToken : EventTypeRegistry<TransferStats2>()
    object SdkAccountToken : EventTypeRegistry<SdkAccount>()
    object DataWriterToken : EventTypeRegistry<DataWriter>()
    object ConfigSynchronizerToken : EventTypeRegistry<SdkConfig>()
    object LocationAvailabilityToken : EventTypeRegistry<LocationAvailabilityInfo>()
    object MobilityIntervalToken : EventTypeRegistry<ServiceProvider>()
    object MultiSimCellIdentityToken : EventTypeRegistry<EventSource3<CellIdentityEvent>>()

    companion object {
        /**
         * Returns a star-projected registry, so callers cannot rely on the payload type statically
         * and must cast to use it.
         */
        fun forType(type: EventType): EventTypeRegistry<*> {
            return type.registry()
        }

        fun EventType.toEventTypeToken(): EventTypeRegistry<*> = registry()

        /**
         * The event type whose token this is, or Unknown for tokens no event type carries.
         */
        fun EventTypeRegistry<*>.toEventType(): EventType =
            EventType.values().firstOrNull { it.registry() == this } ?: EventType.Unknown

        /*
         * The names the KPI controllers list their event types by, each the registry object
         * whose payload the controller's detectors and snapshots consume.
         */
        val AoToken: EventTypeRegistry<WifiScanSnapshot> get() = WifiScanToken
        /** SIM connection status, which every KPI snapshot carries. */
        val ArToken: EventTypeRegistry<EventSource3<ConnectionSnapshot>> get() = ConnectionSnapshotToken
        val ZmToken: EventTypeRegistry<WeplanLocationWrapper> get() = LocationToken
        val Q5Token: EventTypeRegistry<ConnectionType2> get() = ConnectionTypeToken
        val QToken: EventTypeRegistry<AlarmType2> get() = AlarmIntervalToken
        /** PowerOn: the web analysis only runs on PowerOn, and lists this power token alone. */
        val VlTokenO: EventTypeRegistry<PowerState2> get() = PowerStateSecondaryToken
        /** PowerOff. */
        val VlTokenN: EventTypeRegistry<PowerState2> get() = PowerStateToken
        val W0SamplingToken: EventTypeRegistry<Result<SamplingEvent>> get() = SdkSamplingEventToken
        /** Battery level and charge, which the battery detector turns into snapshots. */
        val C3Token: EventTypeRegistry<BatteryInfo> get() = BatteryInfoToken
        /** Screen on/off: the app consumption and battery KPIs take it as a refresh point. */
        val NToken: EventTypeRegistry<ActiveStatus> get() = ActiveStatusToken
        /** Installed/removed apps: the market share snapshotter and the app consumption refresh. */
        val BEventToken: EventTypeRegistry<AppStateChange> get() = AppStateChangeToken
        val LocationGroupToken: EventTypeRegistry<AppStateChange> get() = AppStateChangeToken
        /** Tethering on/off, which splits both the app consumption and the throughput. */
        val StToken: EventTypeRegistry<TetheringType> get() = TetheringTypeToken
        /** The traffic counters the throughput KPI measures. */
        val TwToken: EventTypeRegistry<TransferStats2> get() = TransferStatsToken
        /** Manual web analysis request (a skip runs at once) and a result handed in from outside. */
        val LEzToken: EventTypeRegistry<Result<Unit>> get() = WebActionEventToken
        val IWyToken: EventTypeRegistry<Result<WebAnalysis>> get() = SendWebAnalysisToSdkEventToken
    }
}
