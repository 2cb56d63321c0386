/*
 * Gathers the SDK's event detectors and event sources behind one interface. Implementations supply
 * the abstract getters, while action events, the account detector and the secondary power state
 * default to shared singleton objects. getDetector turns an EventTypeRegistry token into the
 * matching getter's result through a single when expression, and get does the same starting from
 * an EventType. Code that works generically can only reach a getter once a branch in that when
 * names its token. The companion picks a sampling mode from job scheduler and service
 * availability.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.domain.controller.sampling.SamplingEvent
import com.zalrobex.sdk.core.domain.controller.sampling.SdkSamplingController
import com.zalrobex.weplansdk.EventTypeRegistry.Companion.toEventTypeToken

interface SdkRepository: SdkClientContract {

    /**
     * Backs both ConnectivityInfoToken lookups and getDataUsageDetector, so whatever an
     * implementation returns here feeds both.
     */
    fun getConnectivityInfo(): SdkEventDetector<ConnectivityInfo>
    fun getNetworkFlags(): SdkEventDetector<NetworkFlagsCompat>
    fun getConnectivityState(): SdkEventDetector<ConnectivityState>
    fun getTetheringType(): SdkEventDetector<TetheringType>
    /**
     * Typed as EventSource2 rather than SdkEventDetector, yet ConnectionSnapshotToken still
     * reaches it through getDetector's unchecked cast.
     */
    fun getConnectionSnapshot(): EventSource2<ConnectionSnapshot>
    fun getConnectionType(): SdkEventDetector<ConnectionType2>
    fun getConfigSynchronizer(): SdkConfigSynchronizer
    fun getUsageStatsPermission(): SdkEventDetector<PermissionStatus.UsageStatsPermissionStatus>
    /**
     * Action event getters like this one default to a shared ActionEventSource object, so every
     * implementation that does not override them hands out the same instance.
     */
    fun getPingActionEvent(): ActionEventSource<Unit> = ActionEventSource.PingActionEvent
    fun getCellActionEvent(): ActionEventSource<Unit> = ActionEventSource.CellActionEvent
    /**
     * Defaults to the SdkAccountRegistration object, which is also what SdkAccountToken resolves
     * to.
     */
    fun getSdkAccount(): SdkEventDetector<SdkAccount> = SdkAccountRegistration
    fun getPowerState(): SdkEventDetector<PowerState2>
    fun getOrientation(): SdkEventDetector<Orientation>
    fun getSdkSimEvent(): EventSource2<SdkSimEvent>
    fun getAppStateChange(): SdkEventDetector<AppStateChange>
    fun getRingerMode(): SdkEventDetector<RingerMode>
    /**
     * Reached by three paths, CellInfoToken, MultiSimCellIdentityToken and getCellDetector, so
     * overriding it changes all three.
     */
    fun getCellInfo(): EventSource2<CellInfo2>
    fun getSendWebAnalysisToSdkEvent(): ActionEventSource<WebAnalysis> = ActionEventSource.SendWebAnalysisToSdkEvent
    fun getEnabledState(): SdkEventDetector<EnabledState>
    /**
     * Backs both ActiveStatusToken and getSessionDetector.
     */
    fun getActiveStatus(): SdkEventDetector<ActiveStatus>
    /**
     * Unlike getPowerState, this getter has a default, PowerStateDetector.
     */
    fun getPowerStateSecondary(): SdkEventDetector<PowerState2> = PowerStateDetector.INSTANCE
    fun getSpeedTestActionEvent(): ActionEventSource<Unit> = ActionEventSource.SpeedTestActionEvent
    /**
     * CallStateToken resolves here, while CallStateEventToken resolves to getCallStateEvent, a
     * separate EventSource2.
     */
    fun getCallState(): SdkEventDetector<CallState>
    fun getNetworkMode(): SdkEventDetector<NetworkModeType>


    /**
     * Also returned by getWifiDetector and for WifiScanToken.
     */
    fun getWifiScan(): SdkEventDetector<WifiScanSnapshot>

    /**
     * The detectors KpiSyncCoordinator binds its syncs to, by what each one detects: Wi-Fi scans,
     * the traffic counters (bandwidth), data connectivity (data usage), the cell identity, the
     * screen (session) and the connection type (network).
     */
    fun getWifiDetector(): SdkEventDetector<WifiScanSnapshot> = getWifiScan()
    /**
     * These derived getters only delegate. Overriding one of them alone leaves getDetector
     * returning the primary getter's detector for the same token.
     */
    fun getBandwidthDetector(): SdkEventDetector<TransferStats2> = getTransferStats()
    fun getDataUsageDetector(): SdkEventDetector<ConnectivityInfo> = getConnectivityInfo()
    fun getCellDetector(): EventSource2<CellInfo2> = getCellInfo()
    fun getSessionDetector(): SdkEventDetector<ActiveStatus> = getActiveStatus()
    fun getNetworkDetector(): SdkEventDetector<ConnectionType2> = getConnectionType()

    /**
     * Compares the token with each branch in order and returns the first match, cast to the
     * token's element type. Because of erasure, only the SdkEventDetector class is checked at
     * runtime and the element type is not. A token paired with a getter of another element type
     * would therefore surface only where its values are used. For example, NetworkModeToken
     * returns getNetworkMode(), typed to NetworkModeType.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Type : Any> getDetector(event: EventTypeRegistry<Type>): SdkEventDetector<Type> = when(event) {
        EventTypeRegistry.ConnectivityInfoToken -> getConnectivityInfo() as SdkEventDetector<Type>
        EventTypeRegistry.AppsActionEventToken -> getAppsActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.WifiScanToken -> getWifiScan() as SdkEventDetector<Type>
        EventTypeRegistry.CellInfoToken -> getCellInfo() as SdkEventDetector<Type>
        // The per-SIM cell identity detector reports MultiSimCellIdentity, whose token is this one
        EventTypeRegistry.MultiSimCellIdentityToken -> getCellInfo() as SdkEventDetector<Type>
        EventTypeRegistry.UsageStatsPermissionToken -> getUsageStatsPermission() as SdkEventDetector<Type>
        EventTypeRegistry.CellActionEventToken -> getCellActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.BatteryInfoToken -> getBatteryInfo() as SdkEventDetector<Type>
        EventTypeRegistry.IndoorActionEventToken -> getIndoorActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.SdkSubscriptionToken -> getSdkSubscription() as SdkEventDetector<Type>
        EventTypeRegistry.ServiceStateToken -> getServiceState() as SdkEventDetector<Type>
        EventTypeRegistry.MarketShareActionEventToken -> getMarketShareActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.ConnectivityStateToken -> getConnectivityState() as SdkEventDetector<Type>
        EventTypeRegistry.NetworkFlagsToken -> getNetworkFlags() as SdkEventDetector<Type>
        EventTypeRegistry.CoverageStateToken -> getCoverageState() as SdkEventDetector<Type>
        EventTypeRegistry.PingActionEventToken -> getPingActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.ExpirableNetworkToken -> getExpirableNetwork() as SdkEventDetector<Type>
        EventTypeRegistry.SpeedTestActionEventToken -> getSpeedTestActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.SendSpeedTestToSdkEventToken -> getSendSpeedTestToSdkEvent() as SdkEventDetector<Type>
        EventTypeRegistry.NetworkModeToken -> getNetworkMode() as SdkEventDetector<Type>
        EventTypeRegistry.OrientationToken -> getOrientation() as SdkEventDetector<Type>
        EventTypeRegistry.SendVideoAnalysisToSdkEventToken -> getSendVideoAnalysisToSdkEvent() as SdkEventDetector<Type>
        EventTypeRegistry.MotionSensorToken -> getMotionSensor() as SdkEventDetector<Type>
        EventTypeRegistry.SendWebAnalysisToSdkEventToken -> getSendWebAnalysisToSdkEvent() as SdkEventDetector<Type>
        EventTypeRegistry.SdkSimEventToken -> getSdkSimEvent() as SdkEventDetector<Type>
        EventTypeRegistry.SpeedTestEventToken -> getSpeedTestEvent() as SdkEventDetector<Type>
        EventTypeRegistry.VideoInfoEventToken -> getVideoInfoEvent() as SdkEventDetector<Type>
        EventTypeRegistry.WebActionEventToken -> getWebActionEvent() as SdkEventDetector<Type>
        EventTypeRegistry.MobilityToken -> getMobility() as SdkEventDetector<Type>
        EventTypeRegistry.CallStateEventToken -> getCallStateEvent() as SdkEventDetector<Type>
        EventTypeRegistry.AppStateChangeToken -> getAppStateChange() as SdkEventDetector<Type>
        EventTypeRegistry.PhoneSimSubscriptionStateToken -> getPhoneSimSubscriptionState() as SdkEventDetector<Type>
        EventTypeRegistry.ObjectSourceToken -> getObjectSource() as SdkEventDetector<Type>
        EventTypeRegistry.ObjectSourceToken -> getObjectSource() as SdkEventDetector<Type>
        EventTypeRegistry.ConfigSynchronizerToken -> getConfigSynchronizer() as SdkEventDetector<Type>
        EventTypeRegistry.DeviceSnapshotToken -> getDeviceSnapshot() as SdkEventDetector<Type>
        EventTypeRegistry.DeviceSnapshotToken -> getDeviceSnapshot() as SdkEventDetector<Type>
        EventTypeRegistry.ConnectionTypeToken -> getConnectionType() as SdkEventDetector<Type>
        EventTypeRegistry.TetheringTypeToken -> getTetheringType() as SdkEventDetector<Type>
        EventTypeRegistry.NetworkEventToken -> getNetworkEvent() as SdkEventDetector<Type>
        EventTypeRegistry.CallStateToken -> getCallState() as SdkEventDetector<Type>
        EventTypeRegistry.RingerModeToken -> getRingerMode() as SdkEventDetector<Type>
        EventTypeRegistry.ActiveStatusToken -> getActiveStatus() as SdkEventDetector<Type>
        EventTypeRegistry.TransferStatsToken -> getTransferStats() as SdkEventDetector<Type>
        EventTypeRegistry.EnabledStateToken -> getEnabledState() as SdkEventDetector<Type>
        // EmptyToken gets the same no-op EmptyRepository as any unmatched token.
        EventTypeRegistry.EmptyToken -> EmptyRepository as SdkEventDetector<Type>
        EventTypeRegistry.SdkAccountToken -> getSdkAccount() as SdkEventDetector<Type>
        EventTypeRegistry.PowerStateToken -> getPowerState() as SdkEventDetector<Type>
        // Uses the secondary getter, whose default is PowerStateDetector, so this token can yield
        // a different detector from PowerStateToken unless an implementation overrides it.
        EventTypeRegistry.PowerStateSecondaryToken -> getPowerStateSecondary() as SdkEventDetector<Type>
        EventTypeRegistry.SdkSamplingEventToken -> getSdkSamplingEvent() as SdkEventDetector<Type>
        EventTypeRegistry.DataWriterToken -> getDataWriter() as SdkEventDetector<Type>
        EventTypeRegistry.LocationToken -> getLocation() as SdkEventDetector<Type>
        // MobilityIntervalToken resolves to mobilityFlowOf, whose elements are ServiceProvider,
        // rather than to EmptyRepository.
        EventTypeRegistry.MobilityIntervalToken -> mobilityFlowOf() as SdkEventDetector<Type>
        EventTypeRegistry.LocationAvailabilityToken -> locationAvailabilityFlow() as SdkEventDetector<Type>
        EventTypeRegistry.ConnectionSnapshotToken -> getConnectionSnapshot() as SdkEventDetector<Type>
        // The alarm token names don't match their getters: AlarmSyncToken gives getHourlyAlarm,
        // and AlarmMinutelyToken gives getAlarmSource.
        EventTypeRegistry.AlarmSyncToken -> getHourlyAlarm() as SdkEventDetector<Type>
        EventTypeRegistry.AlarmIntervalToken -> getIntervalAlarm() as SdkEventDetector<Type>
        EventTypeRegistry.AlarmMinutelyToken -> getAlarmSource() as SdkEventDetector<Type>
        EventTypeRegistry.AlarmDailyToken -> getDailyAlarm() as SdkEventDetector<Type>
        EventTypeRegistry.AlarmPreDayToken -> getPreDayAlarm() as SdkEventDetector<Type>
        // Tokens with no getter here (mobility intervals, ...) resolve to EmptyRepository too.
        else -> EmptyRepository as SdkEventDetector<Type>
    }



    /**
     * Converts the EventType with toEventTypeToken and defers to getDetector, so an EventType
     * whose token has no branch yields EmptyRepository. The star projection drops the element
     * type.
     */
    fun get(type: EventType): SdkEventDetector<*> = getDetector(type.toEventTypeToken())

    /**
     * No-op detector used for EmptyToken and every unmatched token. Its monitoring hooks do
     * nothing, and it reports EventType.Unknown as its source.
     */
    object EmptyRepository: BaseEventDetector<Unit>() {
        override val source: EventType get() = EventType.Unknown
        override fun startMonitoring() {}
        override fun stopMonitoring() {}
    }

    /**
     * Backs both TransferStatsToken and getBandwidthDetector.
     */
    fun getTransferStats(): SdkEventDetector<TransferStats2>
    fun getVideoInfoEvent(): ActionEventSource<String> = ActionEventSource.VideoInfoEvent
    fun getObjectSource(): SdkEventDetector<Any>
    fun getLocation(): SdkEventDetector<WeplanLocationWrapper>
    fun mobilityFlowOf(): SdkEventDetector<ServiceProvider>
    fun locationAvailabilityFlow(): SdkEventDetector<LocationAvailabilityInfo>
    fun getAppsActionEvent(): ActionEventSource<Unit> = ActionEventSource.AppsActionEvent
    fun getSendSpeedTestToSdkEvent(): ActionEventSource<SpeedTestData> = ActionEventSource.SendSpeedTestToSdkEvent
    fun getSdkSamplingEvent(): ActionEventSource<SamplingEvent> = ActionEventSource.SdkSamplingEvent
    /**
     * Returns a ToggleableEventDetector, which getDetector hands out for MotionSensorToken typed
     * as a plain SdkEventDetector.
     */
    fun getMotionSensor(): ToggleableEventDetector<MotionSnapshot>
    fun getServiceState(): SdkEventDetector<ServiceState2>
    fun getPhoneSimSubscriptionState(): SdkEventDetector<PhoneSimSubscriptionState>
    fun getMarketShareActionEvent(): ActionEventSource<Unit> = ActionEventSource.MarketShareActionEvent
    fun getCoverageState(): SdkEventDetector<CoverageState>
    fun getSdkSubscription(): SdkEventDetector<SdkSubscriptionRepository>
    fun getCallStateEvent(): EventSource2<CallStateEvent>
    fun getIndoorActionEvent(): ActionEventSource<Unit> = ActionEventSource.IndoorActionEvent
    fun getSpeedTestEvent(): ActionEventSource<SpeedTestData> = ActionEventSource.SpeedTestEvent
    fun getBatteryInfo(): SdkEventDetector<BatteryInfo>
    fun getDeviceSnapshot(): SdkEventDetector<DeviceSnapshot>
    fun getSendVideoAnalysisToSdkEvent(): ActionEventSource<SessionInfo> = ActionEventSource.SendVideoAnalysisToSdkEvent
    fun getExpirableNetwork(): SdkEventDetector<ExpirableNetwork>
    fun getMobility(): SdkEventDetector<ActivityType2>
    fun getDataWriter(): SdkEventDetector<DataWriter>
    fun getNetworkEvent(): EventSource2<NetworkEvent2>
    fun getWebActionEvent(): ActionEventSource<Unit> = ActionEventSource.WebActionEvent

    companion object {

        /**
         * Returns Job only when JobScheduler is available and SdkSamplingController reports a
         * pending job. Otherwise it returns Service if PowerState allows running a service, else
         * None. Unknown is never returned here.
         */
        fun resolveMode(context: Context): SamplingMode {
            return when {
                // Job is tested first, so a device that could also run a service still reports Job
                // while a job is pending.
                AndroidVersion.isJobSchedulerAvailable() &&
                        SdkSamplingController.hasPendingJob(context) -> SamplingMode.Job
                PowerState.canRunService(context) -> SamplingMode.Service
                else -> SamplingMode.None
            }
        }

        /**
         * value is a plain constructor parameter, not a property, so only label can be read from
         * an instance; for example, Job's label is JobScheduler.
         */
        enum class SamplingMode(value: Int, val label: String) {
            Unknown(-1, "Unknown"),
            None(0, "None"),
            Service(1, "Service"),
            Job(2, "JobScheduler");

            companion object
        }
    }
}
