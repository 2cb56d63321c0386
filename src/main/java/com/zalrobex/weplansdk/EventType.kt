/*
 * Enumerates the SDK's event types, pairing each with an EventCategory for grouping and an
 * EventTypeRegistry token that callers fetch through registry(). The companion resolves an entry
 * by ordinal, falling back to Unknown, or lists every entry whose category is in a given set,
 * keeping declaration order. Because fromOrdinal matches on position, reordering, inserting or
 * removing entries changes which type a stored ordinal resolves to.
 */
package com.zalrobex.weplansdk

/**
 * Both properties are private; category() and registry() give read-only access to them.
 */
enum class EventType(private val category: EventCategory, private val token: EventTypeRegistry<*>) {

    /**
     * Unknown is the fallback for fromOrdinal and has ordinal 0 as long as it stays first.
     */
    Unknown(EventCategory.None, EventTypeRegistry.EmptyToken),
    PowerOff(EventCategory.Power, EventTypeRegistry.PowerStateToken),
    PowerOn(EventCategory.Power, EventTypeRegistry.PowerStateSecondaryToken),
    UserRegistration(EventCategory.SDK, EventTypeRegistry.SdkAccountToken),
    SdkConfigurationUpdateStatus(EventCategory.SDK, EventTypeRegistry.ConfigSynchronizerToken),
    ExtendedSdkAccount(EventCategory.SDK, EventTypeRegistry.SdkSubscriptionToken),
    WifiProvider(EventCategory.SDK, EventTypeRegistry.ExpirableNetworkToken),
    NotificationStatus(EventCategory.SDK, EventTypeRegistry.ConnectivityStateToken),
    SensorListWindow(EventCategory.Mobility, EventTypeRegistry.MotionSensorToken),
    MobilityInterval(EventCategory.Mobility, EventTypeRegistry.MobilityIntervalToken),
    Mobility(EventCategory.Mobility, EventTypeRegistry.MobilityToken),
    ProfiledLocation(EventCategory.Location, EventTypeRegistry.LocationToken),
    LocationAvailability(EventCategory.Location, EventTypeRegistry.LocationAvailabilityToken),
    DeviceSimState(EventCategory.Device, EventTypeRegistry.PhoneSimSubscriptionStateToken),
    Battery(EventCategory.Device, EventTypeRegistry.BatteryInfoToken),
    Screen(EventCategory.Device, EventTypeRegistry.ActiveStatusToken),
    PowerSaver(EventCategory.Device, EventTypeRegistry.EnabledStateToken),
    Tethering(EventCategory.Device, EventTypeRegistry.TetheringTypeToken),
    ScanWifi(EventCategory.Device, EventTypeRegistry.WifiScanToken),
    Ringer(EventCategory.Device, EventTypeRegistry.RingerModeToken),
    AppStatus(EventCategory.Device, EventTypeRegistry.AppStateChangeToken),
    Connection(EventCategory.Device, EventTypeRegistry.ConnectionTypeToken),
    DataConnectivityInfo(EventCategory.Device, EventTypeRegistry.ConnectivityInfoToken),
    Throughput(EventCategory.Device, EventTypeRegistry.TransferStatsToken),
    CarrierAggregation(EventCategory.Device, EventTypeRegistry.ObjectSourceToken),
    CoverageService(EventCategory.Device, EventTypeRegistry.CoverageStateToken),
    DeviceSnapshot(EventCategory.Device, EventTypeRegistry.DeviceSnapshotToken),
    IdleStateSnapshot(EventCategory.Device, EventTypeRegistry.NetworkFlagsToken),
    ProcessStatus(EventCategory.Device, EventTypeRegistry.ServiceStateToken),
    DeviceOrientation(EventCategory.Device, EventTypeRegistry.OrientationToken),
    CallState(EventCategory.Device, EventTypeRegistry.CallStateToken),
    /**
     * fromCategory(EventCategory.MultiSim) returns these five entries, MultiSimCallState through
     * MultiSimNetwork, in this order.
     */
    MultiSimCallState(EventCategory.MultiSim, EventTypeRegistry.CallStateEventToken),
    MultiSimDetailedServiceState(EventCategory.MultiSim, EventTypeRegistry.SdkSimEventToken),
    MultiSimCellIdentity(EventCategory.MultiSim, EventTypeRegistry.MultiSimCellIdentityToken),
    MultiSimConnectionStatus(EventCategory.MultiSim, EventTypeRegistry.ConnectionSnapshotToken),
    MultiSimNetwork(EventCategory.MultiSim, EventTypeRegistry.NetworkEventToken),
    AlarmInterval(EventCategory.Alarm, EventTypeRegistry.AlarmIntervalToken),
    AlarmSync(EventCategory.Alarm, EventTypeRegistry.AlarmSyncToken),
    AlarmPreDay(EventCategory.Alarm, EventTypeRegistry.AlarmPreDayToken),
    AlarmDaily(EventCategory.Alarm, EventTypeRegistry.AlarmDailyToken),
    AlarmMinutely(EventCategory.Alarm, EventTypeRegistry.AlarmMinutelyToken),
    /**
     * SdkSamplingAction is filed under Alarm, so fromCategory(EventCategory.Alarm) returns it
     * after the five Alarm entries above.
     */
    SdkSamplingAction(EventCategory.Alarm, EventTypeRegistry.SdkSamplingEventToken),
    /**
     * Only these two entries carry EventCategory.Legacy, so fromCategory(EventCategory.Legacy)
     * returns exactly ActionAppsEvent and ActionMarketShareEvent.
     */
    ActionAppsEvent(EventCategory.Legacy, EventTypeRegistry.AppsActionEventToken),
    ActionMarketShareEvent(EventCategory.Legacy, EventTypeRegistry.MarketShareActionEventToken),
    ActionCellEvent(EventCategory.Action, EventTypeRegistry.CellActionEventToken),
    VideoInfoEvent(EventCategory.Action, EventTypeRegistry.VideoInfoEventToken),
    ActionPingEvent(EventCategory.Action, EventTypeRegistry.PingActionEventToken),
    ActionIndoorEvent(EventCategory.Action, EventTypeRegistry.IndoorActionEventToken),
    ActionWebEvent(EventCategory.Action, EventTypeRegistry.WebActionEventToken),
    ActionSpeedTestEvent(EventCategory.Action, EventTypeRegistry.SpeedTestActionEventToken), // SpeedTest Event
    /**
     * These four entries share EventCategory.None with Unknown, so
     * fromCategory(EventCategory.None) returns five entries, Unknown first.
     */
    ActionSendWebAnalysisToSdk(EventCategory.None, EventTypeRegistry.SendWebAnalysisToSdkEventToken), // Send Web Analysis to Sdk
    ActionAbortSpeedTest(EventCategory.None, EventTypeRegistry.SpeedTestEventToken), // Abort Speed Test
    ActionSendSpeedTestToSdk(EventCategory.None, EventTypeRegistry.SendSpeedTestToSdkEventToken), // Send Speed Test to Sdk
    ActionSendVideoAnalysisToSdk(EventCategory.None, EventTypeRegistry.SendVideoAnalysisToSdkEventToken), // Send Video Analysis to Sdk
    /**
     * UsageStats is the only entry in the Permission category.
     */
    UsageStats(EventCategory.Permission, EventTypeRegistry.UsageStatsPermissionToken), // UsageStats
    ;

    companion object {
        /**
         * Scans every entry linearly; for example fromOrdinal(1) gives PowerOff, while -1 or any
         * ordinal past the last entry gives Unknown.
         */
        fun fromOrdinal(ordinal: Int): EventType = values().firstOrNull { it.ordinal == ordinal } ?: Unknown
        /**
         * Wraps the single category in a list and delegates to fromCategories.
         */
        fun fromCategory(kind: EventCategory) = fromCategories(listOf(kind))
        /**
         * An empty kindList, or one matching no entry, gives an empty list; a category listed
         * twice does not duplicate results.
         */
        fun fromCategories(kindList: List<EventCategory>) = values().filter {
            kindList.contains(it.category)
        }
    }

    /**
     * Returns the token fixed at declaration; the star projection hides its type argument from
     * callers.
     */
    fun registry(): EventTypeRegistry<*> = token
    fun category(): EventCategory = category
}
