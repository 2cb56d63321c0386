package com.zalrobex.weplansdk

/**
 * Each constant pairs a category, used for filtering, with the registry token returned by
 * registry().
 */
enum class EventType(private val category: EventCategory, private val token: EventTypeRegistry<*>) {

    Unknown(EventCategory.None, EventTypeRegistry.Unknown),
    PowerOff(EventCategory.Power, EventTypeRegistry.PowerOff),
    PowerOn(EventCategory.Power, EventTypeRegistry.PowerOn),
    UserRegistration(EventCategory.SDK, EventTypeRegistry.UserRegistration),
    SdkConfigurationUpdateStatus(EventCategory.SDK, EventTypeRegistry.SdkConfigurationUpdateStatus),
    ExtendedSdkAccount(EventCategory.SDK, EventTypeRegistry.ExtendedSdkAccount),
    WifiProvider(EventCategory.SDK, EventTypeRegistry.WifiProvider),
    NotificationStatus(EventCategory.SDK, EventTypeRegistry.NotificationStatus),
    SensorListWindow(EventCategory.Mobility, EventTypeRegistry.SensorListWindow),
    MobilityInterval(EventCategory.Mobility, EventTypeRegistry.MobilityInterval),
    Mobility(EventCategory.Mobility, EventTypeRegistry.Mobility),
    ProfiledLocation(EventCategory.Location, EventTypeRegistry.ProfiledLocation),
    LocationAvailability(EventCategory.Location, EventTypeRegistry.LocationAvailability),
    DeviceSimState(EventCategory.Device, EventTypeRegistry.DeviceSimState),
    Battery(EventCategory.Device, EventTypeRegistry.Battery),
    Screen(EventCategory.Device, EventTypeRegistry.Screen),
    PowerSaver(EventCategory.Device, EventTypeRegistry.PowerSaver),
    Tethering(EventCategory.Device, EventTypeRegistry.Tethering),
    ScanWifi(EventCategory.Device, EventTypeRegistry.ScanWifi),
    Ringer(EventCategory.Device, EventTypeRegistry.Ringer),
    AppStatus(EventCategory.Device, EventTypeRegistry.AppStatus),
    Connection(EventCategory.Device, EventTypeRegistry.Connection),
    DataConnectivityInfo(EventCategory.Device, EventTypeRegistry.DataConnectivityInfo),
    Throughput(EventCategory.Device, EventTypeRegistry.Throughput),
    CarrierAggregation(EventCategory.Device, EventTypeRegistry.CarrierAggregation),
    CoverageService(EventCategory.Device, EventTypeRegistry.CoverageService),
    DeviceSnapshot(EventCategory.Device, EventTypeRegistry.DeviceSnapshot),
    IdleStateSnapshot(EventCategory.Device, EventTypeRegistry.IdleStateSnapshot),
    ProcessStatus(EventCategory.Device, EventTypeRegistry.ProcessStatus),
    DeviceOrientation(EventCategory.Device, EventTypeRegistry.DeviceOrientation),
    CallState(EventCategory.Device, EventTypeRegistry.CallState),
    MultiSimCallState(EventCategory.MultiSim, EventTypeRegistry.MultiSimCallState),
    MultiSimDetailedServiceState(EventCategory.MultiSim, EventTypeRegistry.MultiSimDetailedServiceState),
    MultiSimCellIdentity(EventCategory.MultiSim, EventTypeRegistry.MultiSimCellIdentity),
    MultiSimConnectionStatus(EventCategory.MultiSim, EventTypeRegistry.MultiSimConnectionStatus),
    MultiSimNetwork(EventCategory.MultiSim, EventTypeRegistry.MultiSimNetwork),
    AlarmInterval(EventCategory.Alarm, EventTypeRegistry.AlarmInterval),
    AlarmSync(EventCategory.Alarm, EventTypeRegistry.AlarmSync),
    AlarmPreDay(EventCategory.Alarm, EventTypeRegistry.AlarmPreDay),
    AlarmDaily(EventCategory.Alarm, EventTypeRegistry.AlarmDaily),
    AlarmMinutely(EventCategory.Alarm, EventTypeRegistry.AlarmMinutely),
    SdkSamplingAction(EventCategory.Alarm, EventTypeRegistry.SdkSamplingAction),
    ActionAppsEvent(EventCategory.Legacy, EventTypeRegistry.ActionAppsEvent),
    ActionMarketShareEvent(EventCategory.Legacy, EventTypeRegistry.ActionMarketShareEvent),
    ActionCellEvent(EventCategory.Action, EventTypeRegistry.ActionCellEvent),
    VideoInfoEvent(EventCategory.Action, EventTypeRegistry.VideoInfoEvent),
    ActionPingEvent(EventCategory.Action, EventTypeRegistry.ActionPingEvent),
    ActionIndoorEvent(EventCategory.Action, EventTypeRegistry.ActionIndoorEvent),
    ActionWebEvent(EventCategory.Action, EventTypeRegistry.ActionWebEvent),
    ActionSpeedTestEvent(EventCategory.Action, EventTypeRegistry.ActionSpeedTestEvent), // SpeedTest Event
    /**
     * These share category None with Unknown, so fromCategory(None) returns them as well.
     */
    ActionSendWebAnalysisToSdk(EventCategory.None, EventTypeRegistry.ActionSendWebAnalysisToSdk), // Send Web Analysis to Sdk
    ActionAbortSpeedTest(EventCategory.None, EventTypeRegistry.ActionAbortSpeedTest), // Abort Speed Test
    ActionSendSpeedTestToSdk(EventCategory.None, EventTypeRegistry.ActionSendSpeedTestToSdk), // Send Speed Test to Sdk
    ActionSendVideoAnalysisToSdk(EventCategory.None, EventTypeRegistry.ActionSendVideoAnalysisToSdk), // Send Video Analysis to Sdk
    UsageStats(EventCategory.Permission, EventTypeRegistry.UsageStats), // UsageStats
    /**
     * The semicolon ends the constant list and is required before the companion.
     */
    ;

    companion object {
        /**
         * Ordinals follow declaration order, so inserting or reordering constants makes an ordinal
         * saved earlier resolve to a different type. Ordinals out of range give Unknown.
         */
        fun fromOrdinal(ordinal: Int): EventType = values().firstOrNull { it.ordinal == ordinal } ?: Unknown
        fun fromCategory(kind: EventCategory) = fromCategories(listOf(kind))
        /**
         * Results follow declaration order, and an empty category list gives an empty result.
         */
        fun fromCategories(kindList: List<EventCategory>) = values().filter {
            kindList.contains(it.category)
        }
    }

    fun registry(): EventTypeRegistry<*> = token
    fun category(): EventCategory = category
}
