/*
 * Picks location-request settings from three inputs: process state, coverage state and detected
 * activity. A LocationProfileProvider turns these inputs into an IntensityLevel, using its
 * LocationProfileConfig. It then takes the one of its five WeplanLocationSettings that matches
 * that level and wraps it in ProfiledLocationSettings. The wrapper forwards every setting and
 * keeps the inputs for toString. The repository's getLocationSettings goes through whatever
 * profileProvider it currently exposes, which updateProfileProvider is declared to replace.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

interface LocationSettingsRepository: WeplanLocationRepository {

    /**
     * Settings that also report the intensity level they were chosen for.
     */
    interface LocationProfileSettings: WeplanLocationSettings {
        val locationProfile: IntensityLevel
    }

    /**
     * One level per situation. The coverage entries apply only when the process is not running.
     * The activity entries apply only when coverage is on, unknown or SIM-unavailable.
     */
    interface LocationProfileConfig {
        val appForeground: IntensityLevel
        val coverageOff: IntensityLevel
        val coverageNull: IntensityLevel
        val coverageLimited: IntensityLevel
        val unknownProfile: IntensityLevel
        val stillProfile: IntensityLevel
        val walkingProfile: IntensityLevel
        val onFootProfile: IntensityLevel
        val inVehicleProfile: IntensityLevel
        val onBicycleProfile: IntensityLevel
        val tiltingProfile: IntensityLevel
        val runningProfile: IntensityLevel

        /**
         * Example: not running, COVERAGE_ON and IN_VEHICLE give LOW. Not running and COVERAGE_OFF
         * give BALANCED, whatever the activity.
         */
        object DefaultLocationProfileConfig: LocationProfileConfig {
            override val appForeground: IntensityLevel = IntensityLevel.HIGH
            override val coverageOff: IntensityLevel = IntensityLevel.BALANCED
            override val coverageNull: IntensityLevel = IntensityLevel.HIGH
            override val coverageLimited: IntensityLevel = IntensityLevel.HIGH
            override val unknownProfile: IntensityLevel = IntensityLevel.BALANCED
            override val stillProfile: IntensityLevel = IntensityLevel.BALANCED
            override val walkingProfile: IntensityLevel = IntensityLevel.HIGH
            override val onFootProfile: IntensityLevel = IntensityLevel.HIGH
            override val inVehicleProfile: IntensityLevel = IntensityLevel.LOW
            override val onBicycleProfile: IntensityLevel = IntensityLevel.LOW
            override val tiltingProfile: IntensityLevel = IntensityLevel.BALANCED
            override val runningProfile: IntensityLevel = IntensityLevel.HIGH
        }
    }

    interface LocationProfileProvider {
        val config: LocationProfileConfig
        val noneProfile: WeplanLocationSettings
        val lowProfile: WeplanLocationSettings
        val balancedProfile: WeplanLocationSettings
        val highProfile: WeplanLocationSettings
        val intenseProfile: WeplanLocationSettings

        /**
         * The order of checks matters: process state first, then coverage, then activity. Each
         * later input is consulted only when the earlier ones do not decide.
         */
        fun getLocationProfile(
            processStatus: ServiceState2,
            coverageService: CoverageState,
            mobilityStatus: ActivityType2
        ): IntensityLevel {
            // A running process wins over everything else. With the default config, isRunning
            // returns HIGH even when coverage is off.
            if (processStatus.isRunning)
                return config.appForeground

            // Off, null and limited coverage each decide alone, and the activity is ignored.
            return when (coverageService) {
                CoverageState.COVERAGE_OFF -> config.coverageOff
                CoverageState.COVERAGE_NULL -> config.coverageNull
                CoverageState.COVERAGE_LIMITED -> config.coverageLimited
                // These three coverage states fall through to the activity, so an unknown or
                // SIM-unavailable state is treated like coverage on.
                CoverageState.COVERAGE_UNKNOWN,
                CoverageState.COVERAGE_SIM_UNAVAILABLE,
                CoverageState.COVERAGE_ON -> {
                    when (mobilityStatus) {
                        ActivityType2.STILL -> config.stillProfile
                        ActivityType2.IN_VEHICLE -> config.inVehicleProfile
                        ActivityType2.ON_FOOT -> config.onFootProfile
                        ActivityType2.ON_BICYCLE -> config.onBicycleProfile
                        // UNKNOWN and UNINITIALIZED share unknownProfile, which is BALANCED by
                        // default.
                        ActivityType2.UNKNOWN,
                        ActivityType2.UNINITIALIZED -> config.unknownProfile
                        ActivityType2.WALKING -> config.walkingProfile
                        ActivityType2.TILTING -> config.tiltingProfile
                        ActivityType2.RUNNING -> config.runningProfile
                    }
                }
            }
        }

        /**
         * Resolves the level, picks the matching settings, and keeps the coverage and activity
         * alongside the result.
         */
        fun getProfile(
            processStatus: ServiceState2,
            coverageService: CoverageState,
            mobilityStatus: ActivityType2
        ): LocationProfileSettings {
            val locationProfile = getLocationProfile(processStatus, coverageService, mobilityStatus)
            // Each of the five levels maps to exactly one profile field. The when is exhaustive,
            // so a new IntensityLevel entry must be mapped here.
            val settings = when (locationProfile) {
                IntensityLevel.NONE -> noneProfile
                IntensityLevel.LOW -> lowProfile
                IntensityLevel.BALANCED -> balancedProfile
                IntensityLevel.HIGH -> highProfile
                IntensityLevel.INTENSE -> intenseProfile
            }

            return ProfiledLocationSettings(
                coverageService = coverageService,
                mobilityStatus = mobilityStatus,
                locationProfile = locationProfile,
                settings = settings
            )
        }
    }

    /**
     * Forwards every WeplanLocationSettings member to the wrapped settings. Its own fields only
     * label the result.
     */
    class ProfiledLocationSettings(
        private val coverageService: CoverageState,
        private val mobilityStatus: ActivityType2,
        override val locationProfile: IntensityLevel,
        private val settings: WeplanLocationSettings
    ): LocationProfileSettings {
        /**
         * These are getters, so each access reads from the wrapped settings again rather than
         * keeping a value taken at construction.
         */
        override val expirationDurationInMillis: Long get() = settings.expirationDurationInMillis
        override fun areEventsUnlimited(): Boolean = settings.areEventsUnlimited()
        override val maxElapsedTime: Long get() = settings.maxElapsedTime
        override val maxEvents: Int get() = settings.maxEvents
        override val maxIntervalInMillis: Long get() = settings.maxIntervalInMillis
        override val minIntervalInMillis: Long get() = settings.minIntervalInMillis
        override val intervalInMillis: Long get() = settings.intervalInMillis
        override val priority: WeplanLocationSettings.LocationPriority get() = settings.priority
        override fun toJsonString(): String = settings.toJsonString()

        override fun toString(): String {
            // Includes the full JSON of the wrapped settings, so its output grows with their size.
            return "ProfiledLocationSettings (${locationProfile.name}) -> Coverage: $coverageService, Mobility: $mobilityStatus, Settings: ${toJsonString()}"
        }
    }


    /**
     * Provider that getLocationSettings delegates to.
     */
    val profileProvider: LocationProfileProvider
    val isEnabled: Boolean

    /**
     * Returns a ProfiledLocationSettings typed as plain settings. Callers that need the chosen
     * level must use profileProvider.getProfile instead.
     */
    fun getLocationSettings(
        processStatus: ServiceState2,
        coverageService: CoverageState,
        mobilityStatus: ActivityType2
    ): WeplanLocationSettings {
        return profileProvider.getProfile(
            processStatus = processStatus,
            coverageService = coverageService,
            mobilityStatus = mobilityStatus
        )
    }
    fun resetLocationSettings()

    fun updateProfileProvider(profileProvider: LocationProfileProvider)
}
