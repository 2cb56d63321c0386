package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.sampling.SamplingEvent

/**
 * Each object is a typed key linking an event kind to its payload type. TYPE : Any rules out
 * nullable payloads.
 */
sealed class EventTypeRegistry<TYPE : Any> {
    object TickRegistry : EventTypeRegistry<Unit>()
    object ScreenRegistry : EventTypeRegistry<PowerState2>()
    /**
     * Shares PowerState2 with ScreenRegistry; the two are told apart only by which object is used.
     */
    object ScreenUnlockRegistry : EventTypeRegistry<PowerState2>()
    object PhoneSimSubscriptionStateRegistry : EventTypeRegistry<PhoneSimSubscriptionState>()
    object TriggerRegistry : EventTypeRegistry<Unit>()
    /**
     * A payload of Any carries no type check, so consumers must cast what they receive.
     */
    object GenericEventRegistry : EventTypeRegistry<Any>()
    object AppUsageInfoRegistry : EventTypeRegistry<AppUsageInfo>()
    object CellInfoRegistry : EventTypeRegistry<CellInfo2>()
    object ConnectionSnapshotRegistry : EventTypeRegistry<ConnectionSnapshot>()
    object MotionSnapshotRegistry : EventTypeRegistry<MotionSnapshot>()
    object DeviceSnapshotRegistry : EventTypeRegistry<DeviceSnapshot>()
    object MobilityStatusRegistry : EventTypeRegistry<MobilityStatus>()
    object NetworkFlagsRegistry : EventTypeRegistry<NetworkFlagsCompat>()
    object DeviceStateRegistry : EventTypeRegistry<DeviceState>()
    object CellConnectionRegistry : EventTypeRegistry<CellConnection>()
    object ActiveStatusRegistry : EventTypeRegistry<ActiveStatus>()
    object ServiceStateInfoRegistry : EventTypeRegistry<ServiceStateInfo>()
    object ServiceStateRegistry : EventTypeRegistry<ServiceState2>()
    object CallStateEventRegistry : EventTypeRegistry<CallStateEvent>()
    object RingerModeRegistry : EventTypeRegistry<RingerMode>()
    object LocationRegistry : EventTypeRegistry<WeplanLocationWrapper>()
    object SdkSubscriptionRegistry : EventTypeRegistry<SdkSubscriptionRepository>()
    object CallStateRegistry : EventTypeRegistry<CallState>()
    object ActivityTypeRegistry : EventTypeRegistry<ActivityType2>()
    object WifiScanRegistry : EventTypeRegistry<WifiScanSnapshot>()
    object TetheringRegistry : EventTypeRegistry<TetheringType>()
    object OrientationRegistry : EventTypeRegistry<Orientation>()
    object CustomEventRegistry : EventTypeRegistry<Any>()
    object BatteryRegistry : EventTypeRegistry<BatteryInfo>()
    object AppStateChangeRegistry : EventTypeRegistry<AppStateChange>()
    object CoverageRegistry : EventTypeRegistry<CoverageState>()
    object ConnectivityRegistry : EventTypeRegistry<ConnectivityInfo>()
    object EnabledStateRegistry : EventTypeRegistry<EnabledState>()
    object ObjectDataRegistry : EventTypeRegistry<ObjectData>()
    object ConnectionTypeRegistry : EventTypeRegistry<ConnectionType2>()
    object NetworkEventRegistry : EventTypeRegistry<NetworkEvent2>()
    /**
     * All five alarm registries carry AlarmType2; the registry object, not the payload type, says
     * which alarm fired.
     */
    object AlarmConnectionRegistry : EventTypeRegistry<AlarmType2>()
    object AlarmThirtyRegistry : EventTypeRegistry<AlarmType2>()
    object AlarmLifePeriodicRegistry : EventTypeRegistry<AlarmType2>()
    object AlarmCellRegistry : EventTypeRegistry<AlarmType2>()
    object AlarmLifeRegistry : EventTypeRegistry<AlarmType2>()
    /**
     * The Action registries hold Result-wrapped payloads, matching what the ActionEventSource
     * objects emit.
     */
    object ActionIndoorRegistry : EventTypeRegistry<Result<Unit>>()
    object ActionCellRegistry : EventTypeRegistry<Result<Unit>>()
    object ActionPingRegistry : EventTypeRegistry<Result<Unit>>()
    object VideoInfoRegistry : EventTypeRegistry<Result<String>>()
    object SdkSamplingRegistry : EventTypeRegistry<Result<SamplingEvent>>()
    object ActionPingSettingsRegistry : EventTypeRegistry<Result<PingSettings3>>()
    object ActionWebRegistry : EventTypeRegistry<Result<WebAnalysisConfig>>()
    object ActionSendWebAnalysisToSdkRegistry : EventTypeRegistry<Result<WebAnalysisData>>()
    object ActionSpeedTestRegistry : EventTypeRegistry<Result<SpeedTestData>>()
    object ActionAppsRegistry : EventTypeRegistry<Result<Unit>>()
    object ActionSendSpeedTestToSdkRegistry : EventTypeRegistry<Result<SpeedTestSdkData>>()
    object ActionSendVideoAnalysisToSdkRegistry : EventTypeRegistry<Result<SessionInfo>>()
    object ActionMarketShareRegistry : EventTypeRegistry<Result<Unit>>()
    object UsageStatsRegistry : EventTypeRegistry<UsageStatsPermission.Status>()

    companion object {
        /**
         * Returns a star-projected registry, so callers cannot rely on the payload type statically
         * and must cast to use it.
         */
        fun forType(type: EventType): EventTypeRegistry<*> {
            return type.getRegistry()
        }
    }
}
