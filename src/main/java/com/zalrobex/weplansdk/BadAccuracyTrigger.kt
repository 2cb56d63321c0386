/*
 * Watches location fixes and switches the location settings to a high-accuracy copy when a fix's
 * accuracy value is above the configured maximum, but only if the current mobility's profile is
 * HIGH and the active settings are not already high accuracy. It switches back to the plain
 * profile settings once a fix comes in within the limit. enable registers the listener and disable
 * removes it and reapplies the profile settings. The repositories are fetched lazily from the
 * context on first use. The enabled flag is the only state shared between events and records
 * whether this trigger raised the priority.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.logger.Logger

class BadAccuracyTrigger(context: Context) : Trigger {

    /**
     * True only while this trigger has applied high-accuracy settings; it gates the restore branch
     * so that good fixes do not rewrite the settings when nothing was raised.
     */
    private var enabled = false
    private val settingsProvider by lazy {
        context.getSdkRepository().getSettingsSource()
    }
    private val locationSettingsRepository by lazy {
        context.getSdkRepository().getLocationSettingsRepository()
    }
    private val locationEventRepository by lazy {
        context.getDetectorProvider().getLocation()
    }

    private val cellEventRepository by lazy {
        context.getDetectorProvider().getMobility()
    }

    /**
     * Mobility comes from the mobility detector and is UNKNOWN until it has data.
     */
    private fun getCurrentNetworkState(): ActivityType2 {
        return cellEventRepository.getData() ?: ActivityType2.UNKNOWN
    }

    /**
     * Looks up the profile settings for the default service state, coverage on and the given
     * mobility, and applies them unchanged.
     */
    private fun updateLocationSettingsOff(mobility: ActivityType2) {
        locationSettingsRepository.getLocationSettings(
                ServiceState2.DefaultServiceState.DEFAULT,
                CoverageState.COVERAGE_ON,
                mobility
        ).also {
            locationSettingsRepository.updateSettings(it)
        }
    }

    /**
     * Applies the same profile settings as the off path, but wrapped so that only the priority is
     * forced to HighAccuracy.
     */
    private fun updateLocationSettingsOn(mobility: ActivityType2) {
        locationSettingsRepository.getLocationSettings(
                ServiceState2.DefaultServiceState.DEFAULT,
                CoverageState.COVERAGE_ON,
                mobility
        ).also {
            locationSettingsRepository.updateSettings(HighAccuracyLocationSettings(it))
        }
    }

    private fun isHighAccuracyProfile(mobility: ActivityType2): Boolean {
        return locationSettingsRepository.profileProvider
                .getLocationProfile(
                        ServiceState2.DefaultServiceState.DEFAULT,
                        CoverageState.COVERAGE_ON,
                        mobility
                ) == IntensityLevel.HIGH
    }

    private fun getMaxAccuracy(): Int {
        return settingsProvider.getSettings().maxAccuracy
    }

    private fun isHighAccuracy(): Boolean {
        return locationSettingsRepository.getCurrentSettings().priority == WeplanLocationSettings.LocationPriority.HighAccuracy
    }

    /**
     * A missing location never counts as bad, and the check is strict: with a maximum of 50,
     * accuracy 80 is bad but 50 is not.
     */
    private fun isAccuracyBad(locationEvent: WeplanLocationWrapper): Boolean {
        val location = locationEvent.getWeplanLocation()
        return location != null && location.accuracy > getMaxAccuracy()
    }

    private val accuracyListener by lazy {
        object: NamedConsumer<WeplanLocationWrapper> {
            override fun register(error: SdkErrorType) {
            }

            override fun setValue(event: WeplanLocationWrapper) {
                val mobility = getCurrentNetworkState()
                // Raises priority only when all three checks pass, so a bad fix under a non-HIGH
                // profile or already-high settings changes nothing.
                if (isAccuracyBad(event) && isHighAccuracyProfile(mobility) && !isHighAccuracy()) {
                    enabled = true
                    updateLocationSettingsOn(mobility)
                } else if (enabled && !isAccuracyBad(event)) {
                    enabled = false
                    updateLocationSettingsOff(mobility)
                }
            }
        }
    }

    override fun disable() {
        try {
            Logger.info("Disabling BadAccuracy Trigger")
            locationEventRepository.removeListener(accuracyListener)
            // Reapplies the profile settings whether or not this trigger had raised the priority.
            updateLocationSettingsOff(getCurrentNetworkState())
        } catch (e: Exception) {
            ErrorLogger.log(
                    "Error disabling BadAccuracyEventTrigger",
                    e
            )
        }
    }

    override fun enable() {
        try {
            Logger.info("Enabling BadAccuracy Trigger")
            locationEventRepository.addListener(accuracyListener)
        } catch (e: Exception) {
            ErrorLogger.log(
                    "Error enabling BadAccuracyEventTrigger",
                    e
            )
        }
    }

    /**
     * Delegates every value to the wrapped settings except priority, which is always HighAccuracy.
     */
    class HighAccuracyLocationSettings(private val settings: WeplanLocationSettings): WeplanLocationSettings {
        override val expirationDurationInMillis: Long get() = settings.expirationDurationInMillis
        override val intervalInMillis: Long get() = settings.intervalInMillis
        override val maxElapsedTime: Long get() = settings.maxElapsedTime
        override val maxEvents: Int get() = settings.maxEvents
        override val maxIntervalInMillis: Long get() = settings.maxIntervalInMillis
        override val minIntervalInMillis: Long get() = settings.minIntervalInMillis
        override val priority: WeplanLocationSettings.LocationPriority get() = WeplanLocationSettings.LocationPriority.HighAccuracy
    }
}
