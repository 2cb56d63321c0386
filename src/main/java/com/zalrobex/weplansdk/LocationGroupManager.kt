/*
 * Groups location fixes into groups. A fix joins the open group if it lies within the distance
 * limit of the group's first sample, or if the strongest recent Wi-Fi access point appears in the
 * current sample's scan. Otherwise, or when a null location arrives, the group is closed. A
 * ScanSnapshot is built from it, passed to every registered listener, and the state is reset.
 * update() routes events: location events reload settings and drive the grouping; the first Wi-Fi
 * scan after a reset is cached for the snapshot; connection snapshots fill in a SIM status that is
 * still unknown. Events are ignored while the subscription is inactive.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.LocationGroupConfig as LocationGroupSettings
import com.zalrobex.weplansdk.ActivityType2 as ActivityType
import com.zalrobex.weplansdk.SnapshotListenerRegistry.SnapshotListener
import com.zalrobex.sdk.core.extension.getDistance
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

import java.util.ArrayList

internal class LocationGroupManager(
    private val sdkSubscription: SimConnectionInfo,
    eventDetectorProvider: SdkRepository,
    private val locationGroupKpiSettingsRepository: LocationGroupKpiSettingsRepository
) : SnapshotListenerRegistry<ScanSnapshot> {

    // Location that is always valid and reports no elapsed time
    class SampleLocation(private val location: Location) : Location by location {
        override fun getElapsedTimeInMillis(): Long = 0L

        override fun isValid(): Boolean = true

        /**
         * Calls the Location interface's default body rather than the delegate's, so any getters
         * it uses resolve to this wrapper's overrides.
         */
        override fun toJsonString(): String = super.toJsonString()
    }

    /**
     * Holds a closed group as handed to listeners. Snapshots built here wrap a SampleLocation, so
     * isGeoReferenced returns true for them.
     */
    class LocationGroupSnapshot(
            override val dateStart: WeplanDate,
            override val dateSample: WeplanDate,
            override val dateEnd: WeplanDate,
            private val locationSample: Location,
            override val scanWifiList: List<CellSignal4>,
            override val eventCount: Int,
            override val limitInMeters: Int,
            override val minDistance: Float,
            override val maxDistance: Float,
            override val mobilityStatus: ActivityType,
            private val simConnectionStatus: DeviceNetworkInfo
    ) : ScanSnapshot {
        override val location: Location get() = locationSample

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus

        override fun isGeoReferenced(): Boolean = locationSample.isValid()
    }

    class LocationGroupSample(rawLocation: Location, scanWifiList: List<CellSignal4>) {
        /**
         * Gives the time of the fix rather than the time it was received: a fix that is 3000 ms
         * old gets a date 3 s before now.
         */
        val date: WeplanDate = WeplanDateUtils.now().minusMillis(rawLocation.getElapsedTimeInMillis())
        val location: Location = SampleLocation(rawLocation)
        val scanWifiList: List<CellSignal4> = scanWifiList
    }

    /**
     * Records the time the scan was received; isWifiFresh checks that time against the group's
     * start and end.
     */
    class CachedWifiScan(scanWifiList: List<CellSignal4>) {
        val date: WeplanDate = WeplanDateUtils.now()
        val scanWifiList: List<CellSignal4> = scanWifiList
    }

    private val eventDetector: StatusHolder<WifiScanSnapshot> = eventDetectorProvider.getWifiScan()
    private val mobilityProvider: StatusHolder<ActivityType> = eventDetectorProvider.getMobility()
    private val simStatusProvider: EventGetter<ConnectionSnapshot> = eventDetectorProvider.getConnectionSnapshot()

    /**
     * Holds the group's first sample. Its date becomes dateStart, and its location is the
     * reference point for distance grouping. It is set only by startGroup.
     */
    private var previousGroup: LocationGroupSample? = null
    /**
     * Holds the most accurate sample so far. It supplies the snapshot location and the fallback
     * Wi-Fi list.
     */
    private var currentGroup: LocationGroupSample? = null
    /**
     * Holds the newest sample; its date becomes dateEnd.
     */
    private var lastSample: LocationGroupSample? = null
    private var sampleCount = 0
    /**
     * These start as sentinels, so the first update sets both. A group with only one sample
     * reports Float.MAX_VALUE and 0.
     */
    private var minDistance: Float = Float.MAX_VALUE
    private var maxDistance: Float = 0f

    private var mobilityStatus: ActivityType = ActivityType.UNKNOWN
    private var simConnectionStatus: DeviceNetworkInfo = DeviceNetworkInfo.UnknownNetworkInfo

    private var settings: LocationGroupSettings = LocationGroupSettings.Default

    /**
     * Holds only the first scan received after a start or reset; later scans are ignored until the
     * cache is cleared.
     */
    private var wifiSnapshot: CachedWifiScan? = null

    private val snapshotListeners = ArrayList<SnapshotListener<ScanSnapshot>>()

    init {
        // No group exists yet, so the default buildSnapshot argument evaluates to null.
        notifyEvent(null, LocationGroupEvent.Init)
    }

    /**
     * Returns null when no group is open. dateSample and the Wi-Fi list come from the cached scan
     * only when it is fresh; otherwise they come from currentGroup.
     */
    private fun buildSnapshot(): LocationGroupSnapshot? {
        var result: LocationGroupSnapshot? = null

        val wifi = wifiSnapshot
        val canUseWifi = wifi != null && isWifiFresh(wifi)
        Logger.info("Can Use WifiData in LocationGroup? $canUseWifi. Wifi null: ${wifi == null}")

        val currentGroup = currentGroup
        if (currentGroup != null) {
            result = LocationGroupSnapshot(
                    previousGroup?.date ?: currentGroup.date,
                    if (canUseWifi) (wifi?.date ?: currentGroup.date) else currentGroup.date,
                    lastSample?.date ?: currentGroup.date,
                    currentGroup.location,
                    if (canUseWifi) (wifi?.scanWifiList ?: currentGroup.scanWifiList) else currentGroup.scanWifiList,
                    sampleCount,
                    settings.groupDistanceLimit,
                    minDistance,
                    maxDistance,
                    mobilityStatus,
                    simConnectionStatus
            )
        }
        return result
    }

    private fun requestWifiScan() {
        notifyEvent(null, LocationGroupEvent.RequestWifi)
        eventDetector.refresh()
    }

    /**
     * Mobility, SIM status and settings are kept, and are replaced at the next startGroup or
     * location event.
     */
    private fun resetGroup() {
        Logger.tag("LocationGroup").info("Reset Location Group")

        previousGroup = null
        currentGroup = null
        lastSample = null
        sampleCount = 0
        minDistance = Float.MAX_VALUE
        maxDistance = 0f

        wifiSnapshot = null
    }

    private fun processLocation(location: Location?) {
        location?.let {
            // The negated strict comparison also drops a fix whose accuracy equals maxAccuracy.
            // For example, with a limit of 50, accuracy 50 is ignored. A dropped fix leaves the
            // open group untouched.
            if (!(it.getAccuracy() < settings.maxAccuracy)) {
                notifyEvent(it, LocationGroupEvent.BadAccuracy)
                Logger.tag("LocationGroup").info("Ignoring location due to bad accuracy")
                return
            }

            if (isSameGroup(it)) {
                updateGroup(it)

                // A scan is requested only while the group stays open. It is requested again on
                // each later update until a scan has been cached.
                if (shouldRequestWifiScan()) {
                    requestWifiScan()
                }
            } else {
                startGroup(it)
            }
        } ?: run {
            // A missing location closes the open group without starting a new one.
            notifyEvent(null, LocationGroupEvent.NullLocation)
            splitGroup(null)
        }
    }

    /**
     * Keeps entries with rssi at or above the minimum and age under maxTimeToGroupByWifiScan. The
     * result is sorted strongest first and cut to wifiLimit entries.
     */
    private fun filterWifiByRssi(list: List<CellSignal4>, locationSettings: LocationGroupSettings): List<CellSignal4>{
        return list.filter {
            it.rssi >= locationSettings.minWifiRssi
                    && it.elapsedTimeInMillis < settings.maxTimeToGroupByWifiScan
        }.sortedWith(WifiRssiComparator())
        .take(locationSettings.wifiLimit)
    }

    /**
     * Distance is measured to the group's first sample, not the best or latest one. A point
     * exactly at the limit counts as outside, and with no open group the result is false.
     */
    private fun isNearGroup(location: Location) =
            previousGroup?.location?.let {
                it.getDistance(location) < settings.groupDistanceLimit
            } ?: false

    /**
     * Uses the latest scan only if it is younger than maxTimeToGroupByWifiScan. The strongest
     * filtered access point must appear, by BSSID, in the filtered scan stored with currentGroup.
     * An empty list on either side gives false.
     */
    private fun isWifiGroupMatch(location: Location): Boolean {
        return eventDetector.getLatestStatus()?.let { lastWifiSnapshot ->
            if(lastWifiSnapshot.elapsedTimeInMillis < settings.maxTimeToGroupByWifiScan) {
                val strongestWifi = filterWifiByRssi(lastWifiSnapshot.status.scanWifiList, settings).
                        firstOrNull()

                val match = strongestWifi?.let { wifi ->
                    currentGroup?.scanWifiList?.let { scanWifiList ->
                        val scanWifiListFiltered = filterWifiByRssi(scanWifiList, settings)
                        scanWifiListFiltered.firstOrNull { it.bssid == wifi.bssid }?.let {
                            notifyEvent(location, LocationGroupEvent.GroupByWifi)
                            true
                        }
                    }
                } ?: false
                match
            } else {
                 false
            }
        } ?: false
    }

    /**
     * The Wi-Fi match is consulted only when the fix is outside the distance limit.
     */
    private fun isSameGroup(location: Location) =
            isNearGroup(location) || isWifiGroupMatch(location)

    private fun isMoreAccurate(location: Location, other: Location) =
            location.getAccuracy() < other.getAccuracy()

    /**
     * Example: with minTimeTriggerWifiScan at 30000, a group started 40 s ago with nothing cached
     * requests a scan. A group started 20 s ago does not.
     */
    private fun shouldRequestWifiScan() = currentGroup != null && wifiSnapshot == null
            && (previousGroup
            ?.date
            ?.plusMillis(settings.minTimeTriggerWifiScan.toInt())
            ?.isBeforeNow() ?: false)

    /**
     * The cache time must fall between the group start and 20000 ms after the last sample. With a
     * start at 100000 and a last sample at 130000, a scan at 145000 is fresh and one at 151000 is
     * not.
     */
    private fun isWifiFresh(wifi: CachedWifiScan) = wifi.date.millis.let { ts ->
        ts >= (previousGroup?.date?.millis
                ?: WeplanDateUtils.nowMillis()) && ts <= (lastSample?.date?.millis ?: 0L) + 20000
    }

    private fun splitGroup(location: Location?) {
        Logger.tag("LocationGroup").info("Split Location Group")
        notifyEvent(location, LocationGroupEvent.SplitGroup)
        // The snapshot is built before resetGroup, because the reset clears every field it reads.
        val snapshot = buildSnapshot()
        if(snapshot != null){
            Logger.tag("LocationGroup").info("Notify Location Group")
            snapshotListeners.forEach {
                it.onSnapshot(snapshot, sdkSubscription)
            }
            notifyEvent(location, LocationGroupEvent.NotifyGroup, snapshot)
        }
        resetGroup()

        notifyEvent(location, LocationGroupEvent.ResetGroup)
    }

    private fun startGroup(location: Location) {
        // Closes and publishes any open group before the new one starts.
        splitGroup(location)
        Logger.tag("LocationGroup").info("Start Location Group")
        val list = eventDetector.getData()?.scanWifiList ?: listOf()

        // The first sample serves as previous, current and last sample alike.
        previousGroup = LocationGroupSample(location, list)
        currentGroup = previousGroup

        lastSample = currentGroup
        sampleCount = 1
        minDistance = Float.MAX_VALUE
        maxDistance = 0f

        wifiSnapshot = null

        // Mobility is read once per group. The SIM status read here can later be replaced only by
        // a more accurate sample or, while unknown, by updateSimStatus.
        mobilityStatus = mobilityProvider.getData() ?: ActivityType.UNKNOWN
        simConnectionStatus = simStatusProvider.getCurrentData()?.getEventBySubscription(sdkSubscription)
                ?: DeviceNetworkInfo.UnknownNetworkInfo

        notifyEvent(location, LocationGroupEvent.StartGroup)
    }

    private fun updateGroup(location: Location) {
        Logger.tag("LocationGroup").info("Update Current Location Group")
        val list = eventDetector.getData()?.scanWifiList ?: listOf()

        // The sample is stored as the newest one before the accuracy comparison, so a more
        // accurate fix can become the current sample directly.
        lastSample = LocationGroupSample(location, list)
        sampleCount++
        notifyEvent(location, LocationGroupEvent.UpdateGroup)

        // `it` is the current sample from before any swap, so distances are measured against the
        // previous best location.
        currentGroup?.let {
            if(isMoreAccurate(location, it.location)){
                currentGroup = lastSample
                simConnectionStatus = simStatusProvider.getCurrentData()?.getEventBySubscription(sdkSubscription)
                        ?: DeviceNetworkInfo.UnknownNetworkInfo
                notifyEvent(location, LocationGroupEvent.UpdateSampleLocation)
            }

            val distance = location.getDistance(it.location)

            if (distance < minDistance) {
                minDistance = distance
                notifyEvent(location, LocationGroupEvent.UpdateMinDistance)
            }

            if (distance > maxDistance) {
                maxDistance = distance
                notifyEvent(location, LocationGroupEvent.UpdateMaxDistance)
            }
        }
    }

    override fun update(o: Any?) {
        // With the subscription inactive, every event is dropped, location events included.
        if(!sdkSubscription.isActive2()) {
            return
        }
        when (o) {
            is LocationEvent -> onLocationEvent(o)
            is WifiScanSnapshot -> onWifiScan(o)
            is ConnectionSnapshot -> updateSimStatus(o)
            else -> {
                Logger.info("Event sdksim: $o")
            }
        }
    }

    private fun onLocationEvent(locationEvent: LocationEvent) {
        // Settings are reloaded only here, so Wi-Fi and connection handling use the values loaded
        // at the last location event.
        settings = locationGroupKpiSettingsRepository.getSettings()
        processLocation(locationEvent.location)
    }

    private fun onWifiScan(wifiScan: WifiScanSnapshot) {
        Logger.info("Scan Wifi detected on LocationGroup")
        if (wifiSnapshot == null) {
            Logger.info("Scan Wifi updated in cache")
            wifiSnapshot = CachedWifiScan(wifiScan.scanWifiList)
            notifyEvent(null, LocationGroupEvent.UpdateWifi)
        }
    }

    private fun updateSimStatus(connectionSnapshot: DeviceNetworkInfo) {
        // A known status is never overwritten here; only an unknown one is filled in.
        if (simConnectionStatus.isUnknown) {
            simConnectionStatus = connectionSnapshot
        }
    }


    override fun addListener(snapshotListener: SnapshotListener<ScanSnapshot>) {
        // Adding a listener that is already registered, by equality, has no effect.
        if(snapshotListener !in snapshotListeners) snapshotListeners.add(snapshotListener)
    }

    // Currently does nothing with the event; the default snapshot is still built on each call
    private fun notifyEvent(location: Location?, event: LocationGroupEvent, snapshot: LocationGroupSnapshot? = buildSnapshot()) {
    }
}
