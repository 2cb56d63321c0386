/*
 * Keeps five location intensity profiles and a profile config. Each is stored as a Gson JSON
 * string in preferences, and a built-in settings object is used when nothing is stored. The init
 * block starts a background load, and profileProvider builds the same set on demand if that load
 * has not run yet. updateProfileProvider replaces the set and writes every entry back. All three
 * paths lock on the repository instance, so whichever runs first fixes the set and the background
 * load never replaces it. Location calls themselves go unchanged to the wrapped
 * WeplanLocationRepository.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.LocationProfileConfigSerializer
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.serialization.WeplanLocationSettingsSerializer
import com.zalrobex.weplansdk.LocationSettingsRepository.LocationProfileConfig
import com.zalrobex.weplansdk.LocationSettingsRepository.LocationProfileProvider
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit

/**
 * Its WeplanLocationRepository members are all delegated; only the LocationSettingsRepository
 * members are implemented here.
 */
internal class LocationProfileRepository(
    private val weplanLocationRepository: WeplanLocationRepository,
    private val preferencesManager: PreferenceStore
): LocationSettingsRepository, WeplanLocationRepository by weplanLocationRepository {

    private val gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(WeplanLocationSettings::class.java, WeplanLocationSettingsSerializer())
        .registerTypeAdapter(LocationProfileConfig::class.java, LocationProfileConfigSerializer())
        .create()

    /**
     * Null until the background load, a profileProvider read or an update fills it;
     * resetLocationSettings sets it back to null without taking the lock, so volatile makes that
     * write visible to other threads.
     */
    @Volatile
    private var profiles: LocationProfileProvider? = null

    init {
        // Loads the stored profiles in the background
        doAsync {
            // If profiles were already set by getProfileProvider or updateProfileProvider, they
            // are kept.
            synchronized(this@LocationProfileRepository) {
                if (profiles == null) {
                    profiles = createProfiles()
                }
            }
        }
    }

    /**
     * Used for NONE when no JSON is stored: a 1 minute minimum, 10 minute target and 1 hour
     * maximum interval at NoPower priority, with unlimited expiration and event count.
     */
    object NoneLocationSettings: WeplanLocationSettings {
        override val minIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(1)
        override val intervalInMillis: Long = TimeUnit.MINUTES.toMillis(10)
        override val maxIntervalInMillis: Long = TimeUnit.HOURS.toMillis(1)
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        /**
         * Read from the library default on every access instead of being fixed when the object is
         * created.
         */
        override val maxElapsedTime: Long get() = WeplanLocationSettings.Default.maxElapsedTime
        override val priority: WeplanLocationSettings.LocationPriority = WeplanLocationSettings.LocationPriority.NoPower
        override val maxEvents: Int = Int.MAX_VALUE

        override fun toString(): String {
            return "LowLocationSettings"
        }
    }

    /**
     * Used for LOW when nothing is stored: the same 1 minute, 10 minute and 1 hour intervals as
     * NONE, but at LowPower priority.
     */
    object LowLocationSettings: WeplanLocationSettings {
        override val minIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(1)
        override val intervalInMillis: Long = TimeUnit.MINUTES.toMillis(10)
        override val maxIntervalInMillis: Long = TimeUnit.HOURS.toMillis(1)
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        override val maxElapsedTime: Long get() = WeplanLocationSettings.Default.maxElapsedTime
        override val priority: WeplanLocationSettings.LocationPriority = WeplanLocationSettings.LocationPriority.LowPower
        override val maxEvents: Int = Int.MAX_VALUE

        override fun toString(): String {
            return "LowLocationSettings"
        }
    }

    /**
     * Used for BALANCED when nothing is stored: intervals of 1, 5 and 10 minutes.
     */
    object BalancedLocationSettings: WeplanLocationSettings {
        override val minIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(1)
        override val intervalInMillis: Long = TimeUnit.MINUTES.toMillis(5)
        override val maxIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(10)
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        override val maxElapsedTime: Long get() = WeplanLocationSettings.Default.maxElapsedTime
        override val priority: WeplanLocationSettings.LocationPriority = WeplanLocationSettings.LocationPriority.BalancedPowerAccuracy
        override val maxEvents: Int = Int.MAX_VALUE

        override fun toString(): String {
            return "BalancedLocationSettings"
        }
    }

    /**
     * Used for both HIGH and INTENSE when nothing is stored: 10 second minimum, 1 minute target
     * and 5 minute maximum, at HighAccuracy.
     */
    object PreciseLocationSettings: WeplanLocationSettings {
        override val minIntervalInMillis: Long = TimeUnit.SECONDS.toMillis(10)
        override val intervalInMillis: Long = TimeUnit.MINUTES.toMillis(1)
        override val maxIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(5)
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        override val maxElapsedTime: Long get() = WeplanLocationSettings.Default.maxElapsedTime
        override val priority: WeplanLocationSettings.LocationPriority = WeplanLocationSettings.LocationPriority.HighAccuracy
        override val maxEvents: Int = Int.MAX_VALUE

        override fun toString(): String {
            return "PreciseLocationSettings"
        }
    }

    /**
     * Writes the config and each profile under its own key so loadConfig and loadSettings can read
     * them back one at a time. Each profile is serialized as the interface type, so the registered
     * settings serializer handles any implementation.
     */
    private fun saveProfiles(profiles: LocationProfileProvider) {
        val configString = gson.toJson(profiles.config, LocationProfileConfig::class.java)
        preferencesManager.saveStringPreference(LocationProfileConfigKey, configString)

        val noneProfile = gson.toJson(profiles.noneProfile, WeplanLocationSettings::class.java)
        preferencesManager.saveStringPreference(LocationProfileNone, noneProfile)

        val lowProfile = gson.toJson(profiles.lowProfile, WeplanLocationSettings::class.java)
        preferencesManager.saveStringPreference(LocationProfileLow, lowProfile)

        val balancedProfile = gson.toJson(profiles.balancedProfile, WeplanLocationSettings::class.java)
        preferencesManager.saveStringPreference(LocationProfileBalanced, balancedProfile)

        val highProfile = gson.toJson(profiles.highProfile, WeplanLocationSettings::class.java)
        preferencesManager.saveStringPreference(LocationProfileHigh, highProfile)

        val intenseProfile = gson.toJson(profiles.intenseProfile, WeplanLocationSettings::class.java)
        preferencesManager.saveStringPreference(LocationProfileIntense, intenseProfile)
    }

    /**
     * The single mapping from level to key, shared by saving and loading; a level added to
     * IntensityLevel must get a key here.
     */
    private fun getPreferenceKey(profile: IntensityLevel): String {
        return when(profile) {
            IntensityLevel.NONE -> LocationProfileNone
            IntensityLevel.LOW -> LocationProfileLow
            IntensityLevel.BALANCED -> LocationProfileBalanced
            IntensityLevel.HIGH -> LocationProfileHigh
            IntensityLevel.INTENSE -> LocationProfileIntense
        }
    }

    /**
     * A stored JSON string is parsed with the settings serializer. An absent or empty preference
     * selects a built-in object instead: for example, with nothing saved, HIGH and INTENSE both
     * return PreciseLocationSettings.
     */
    private fun loadSettings(profile: IntensityLevel): WeplanLocationSettings {
        val key = getPreferenceKey(profile)
        val settingsString = preferencesManager.getStringPreference(key, "")

        return if (settingsString.isNotEmpty()) {
            gson.fromJson(settingsString, WeplanLocationSettings::class.java)
        } else {
            when(profile) {
                IntensityLevel.INTENSE,
                IntensityLevel.HIGH -> PreciseLocationSettings
                IntensityLevel.BALANCED -> BalancedLocationSettings
                IntensityLevel.LOW -> LowLocationSettings
                IntensityLevel.NONE -> NoneLocationSettings
            }
        }
    }

    /**
     * Uses the same pattern for the config: the stored JSON when present, else
     * DefaultLocationProfileConfig.
     */
    private fun loadConfig(): LocationProfileConfig {
        val configString = preferencesManager.getStringPreference(LocationProfileConfigKey, "")

        return if (configString.isNotEmpty()) {
            gson.fromJson(configString, LocationProfileConfig::class.java)
        } else {
            LocationProfileConfig.DefaultLocationProfileConfig
        }
    }

    /**
     * Clears only the cached set and leaves preferences untouched, so the next profileProvider
     * read rebuilds the profiles from what is stored.
     */
    override fun resetLocationSettings() {
        profiles = null
    }

    /**
     * Takes the same lock as init, so the background load, which fills only a null value, cannot
     * overwrite this set later. Saving it means a reset or a new instance reloads these profiles.
     */
    override fun updateProfileProvider(profiles: LocationProfileProvider) {
        synchronized(this@LocationProfileRepository) {
            this@LocationProfileRepository.profiles = profiles
            saveProfiles(profiles)
        }
    }

    /**
     * Reads the config and all five settings once, while building the object; later preference
     * changes are not seen until a reset.
     */
    private fun createProfiles(): LocationProfileProvider {
        return object: LocationProfileProvider {
            override val config: LocationProfileConfig = loadConfig()
            override val noneProfile: WeplanLocationSettings = loadSettings(IntensityLevel.NONE)
            override val lowProfile: WeplanLocationSettings = loadSettings(IntensityLevel.LOW)
            override val balancedProfile: WeplanLocationSettings = loadSettings(IntensityLevel.BALANCED)
            override val highProfile: WeplanLocationSettings = loadSettings(IntensityLevel.HIGH)
            override val intenseProfile: WeplanLocationSettings = loadSettings(IntensityLevel.INTENSE)
        }
    }

    override val isEnabled: Boolean = true

    /**
     * Uses the instance lock shared with init and updateProfileProvider, so a read before the
     * background load builds the set once and the load then keeps it. Copying into a local means
     * one volatile read, so a concurrent reset cannot make this return null.
     */
    @get:Synchronized
    override val profileProvider: LocationProfileProvider get() {
        var localProfiles = profiles
        if (localProfiles == null) {
            localProfiles = createProfiles()
            profiles = localProfiles
        }
        return localProfiles
    }

    /**
     * These are the preference key names. Renaming one leaves values saved under the old name
     * unread.
     */
    companion object {
        private const val LocationProfileNone = "LocationProfileNone"
        private const val LocationProfileIntense = "LocationProfileIntense"
        private const val LocationProfileHigh = "LocationProfileHigh"
        private const val LocationProfileBalanced = "LocationProfileBalanced"
        private const val LocationProfileLow = "LocationProfileLow"
        private const val LocationProfileConfigKey = "LocationProfileConfig"
    }

}
