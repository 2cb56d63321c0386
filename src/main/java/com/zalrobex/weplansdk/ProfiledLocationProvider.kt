/*
 * Chooses a location profile from the current process status, coverage and mobility, applies it to
 * the location settings repository, and re-emits location results as events. Each of the three
 * source listeners resolves a profile from its new value plus the current values of the other two
 * sources. updateProfile then skips the write when the profile is unchanged. Location results are
 * wrapped with the current process status before dispatch, and a disabled result is dispatched
 * when location is turned off after a valid event. startMonitoring and stopMonitoring register and
 * remove the same listeners and receiver, so they are meant to be called in pairs.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.logger.Logger

class ProfiledLocationProvider(
    private val context: Context,
    private val profileLocationRepository: LocationSettingsRepository = context.getSdkRepository().getLocationSettingsRepository()
) : BaseEventDetector<WeplanLocationWrapper>() {

    /**
     * ServiceState2 members are delegated to the process status captured at dispatch time, so
     * isRunning and isAvailable in toString describe that moment. Validity is simply the enabled
     * flag, which defaults to true.
     */
    class LocationResult(private val locationResult: WeplanLocationResultReadable,
                         private val weplanLocation: WeplanLocation,
                         private val locationProcessStatus: ServiceState2,
                         private val enabled: Boolean = true) : WeplanLocationWrapper, ServiceState2 by locationProcessStatus {

        override fun isValid2(): Boolean = enabled

        override fun getWeplanLocation(): WeplanLocation? = weplanLocation

        override fun getSettings(): WeplanLocationSettings = locationResult.settings

        override fun toString(): String {
            return weplanLocation.run {
                "location: ($latitude, $longitude)[$accuracy], client: $client, elapsedTime: $elapsedTimeUntilNowInMillis, priority: ${getSettings().priority}, timestamp: ${date.millis}, appHostForeground: ${isRunning()}, sdkForeground: ${isAvailable()}, settings: " +
                        getSettings().toJsonString()
            }
        }
    }

    /**
     * Sent when location is switched off. It is never valid, carries no location, and reports the
     * profile settings resolved at that moment.
     */
    class DisabledLocationResult(
        private val locationSettings: LocationSettingsRepository.LocationProfileSettings,
        private val locationProcessStatus: ServiceState2
    ) : WeplanLocationWrapper, ServiceState2 by locationProcessStatus {
        override fun getSettings(): LocationSettingsRepository.LocationProfileSettings = locationSettings

        override fun isValid2(): Boolean = false

        override fun getWeplanLocation(): WeplanLocation? = null

        override fun toString(): String {
            return "No location available, it has been disabled by user"
        }
    }

    /**
     * The profile last written to the repository. It is null until the first update, so the first
     * resolved profile is always applied.
     */
    private var lastProfile: LocationProfile? = null
    private val processStatusState: SdkEventDetector<ServiceState2> = context.getDetectorProvider().getServiceState()

    private val processStatusListener by lazy { ProcessStatusListener() }
    private inner class ProcessStatusListener : NamedConsumer<ServiceState2> {
        override fun setValue(event: ServiceState2) {
            val profile = resolveProfile(processStatus = event)
            Logger.Log.info("Updating profile due to Process Status change event: $event")
            updateProfile(profile, false)
        }

        override fun register(error: SdkErrorType) = Unit
    }

    override val source: EventType = EventType.ProfiledLocation

    private val locationModeReceiver by lazy { LocationModeReceiver() }

    private inner class LocationModeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is only registered under the same check, so this guard matches that
            // condition.
            if (!AndroidVersion.isSupported()) {
                return
            }
            
            // When location mode is changed we should broadcast a DISABLED location.

            val lastNotifiedEvent = getCurrentData()?.isValid2() == true
            val locationEnabled = locationManager.isLocationEnabled
            // The disabled result is sent only when the current event is valid and location is now
            // off. If location is still on, or the current event is already invalid, nothing is
            // sent.
            if (!lastNotifiedEvent || locationEnabled) {
                return
            }

            dispatchLocation(DisabledLocationResult(resolveProfile(), getProcessStatus(processStatusState)))
        }
    }

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val mobilityState: SdkEventDetector<ActivityType2> by lazy { context.getDetectorProvider().getMobility() }
    private val mobilityListener by lazy { MobilityListener() }

    private inner class MobilityListener : NamedConsumer<ActivityType2> {
        override fun setValue(event: ActivityType2) {
            val profile = resolveProfile(activity = event)
            Logger.Log.info("Updating profile due to Mobility event: $event")
            updateProfile(profile, false)
        }

        override fun register(error: SdkErrorType) = Unit
    }

    private val locationResultListener by lazy { LocationResultListener() }

    private inner class LocationResultListener : WeplanLocationResultListener {
        override fun onLocationResult(locationResult: WeplanLocationResultReadable) {
            Logger.Log.info("New event on ProfiledLocation")
            // Results without a last location are dropped.
            locationResult.lastLocation?.also {
                dispatchLocation(LocationResult(locationResult, it, getProcessStatus(processStatusState)))
            }
        }

        override fun onLocationAvailabilityChange(serviceState: Boolean) = Unit
    }

    private val coverageState: EventSource2<NetworkEvent2> by lazy { context.getDetectorProvider().getNetworkEvent() }
    private val coverageListener by lazy { CoverageListener() }

    private inner class CoverageListener : NamedConsumer<EventSource3<NetworkEvent2>> {
        override fun setValue(event: EventSource3<NetworkEvent2>) {
            // The null and validity checks on latestEvent are what the following !! depends on.
            // Invalid snapshots leave the profile unchanged.
            if (event.latestEvent?.getSnapshot()?.isValid() == true) {
                val coverage = event.latestEvent!!.network.coverage.coverage
                val profile = resolveProfile(coverage = coverage)
                Logger.Log.info("Updating profile due to Coverage event: $coverage")
                updateProfile(profile, false)
            }
        }

        override fun register(error: SdkErrorType) = Unit
    }

    /**
     * Uses DEFAULT before the process status detector has produced any data.
     */
    private fun getProcessStatus(processStatusState: SdkEventDetector<ServiceState2>): ServiceState2 = processStatusState.getCurrentData() ?: ServiceState2.DefaultServiceState.DEFAULT

    /**
     * Falls back to COVERAGE_UNKNOWN if any link in the chain is null.
     */
    private fun currentCoverage(): CoverageState = coverageState.getCurrentData()?.latestEvent?.network?.coverage?.coverage ?: CoverageState.COVERAGE_UNKNOWN

    /**
     * Callers pass only the value that triggered the call, and the defaults read the rest at call
     * time. For example, a mobility event passes activity, while processStatus and coverage come
     * from their detectors' current data.
     */
    private fun resolveProfile(
        processStatus: ServiceState2 = getProcessStatus(processStatusState),
        coverage: CoverageState = currentCoverage(),
        activity: ActivityType2 = mobilityState.getCurrentData() ?: ActivityType2.UNKNOWN
    ): LocationSettingsRepository.LocationProfileSettings = profileLocationRepository.profileProvider.getProfile(processStatus, coverage, activity)

    /**
     * Registers four listeners plus the mode receiver. stopMonitoring removes them in the same
     * set.
     */
    override fun startMonitoring() {
        Logger.Log.info("Current Location Settings: ${profileLocationRepository.getCurrentSettings().toJsonString()}")

        processStatusState.addListener(processStatusListener)
        coverageState.addListener(coverageListener)
        mobilityState.addListener(mobilityListener)
        profileLocationRepository.addLocationListener(locationResultListener)

        if (AndroidVersion.isSupported()) {
            context.registerReceiver(locationModeReceiver, IntentFilter().apply {
                addAction("android.location.MODE_CHANGED")
            })
        }
    }

    override fun stopMonitoring() {
        processStatusState.removeListener(processStatusListener)
        coverageState.removeListener(coverageListener)
        mobilityState.removeListener(mobilityListener)
        profileLocationRepository.removeListener(locationResultListener)
        if (AndroidVersion.isSupported()) {
            context.unregisterReceiver(locationModeReceiver)
        }
    }

    /**
     * Only locationProfile is compared, not the full settings. A resolved profile with the same
     * profile id but different settings is therefore skipped unless force is true.
     */
    private fun updateProfile(profile: LocationSettingsRepository.LocationProfileSettings, force: Boolean) {
        // Do not update if the profile is the same
        if (profile.locationProfile == lastProfile && !force) {
            Logger.Log.info("Not updating location Settings, because is the same profile")
            return
        }

        Logger.Log.info("Updating to profile (${profile.locationProfile}): ${profile.toJsonString()}")

        profileLocationRepository.updateSettings(profile)

        lastProfile = profile.locationProfile
    }

    /**
     * After the repository settings are reset, the forced update rewrites the resolved profile on
     * a background task even when it matches lastProfile.
     */
    override fun refresh() {
        profileLocationRepository.resetLocationSettings()
        doAsync {
            Logger.Log.info("Force Updating Location through refresh")
            updateProfile(resolveProfile(), true)
        }
    }

    /**
     * Every outgoing event, whether a valid location or a disabled result, passes through here.
     */
    private fun dispatchLocation(location: WeplanLocationWrapper) {
        this.notifyEvent(location)
    }
}
