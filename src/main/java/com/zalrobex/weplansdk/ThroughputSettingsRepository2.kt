/*
 * Stores throughput settings and connection sampling as JSON strings in a preference store, with
 * one key for the base histogram config and one for each network profile. saveSettings writes each
 * part under its key, and get returns a view that decodes each part lazily and treats an empty
 * stored string as absent. Sampling is read and written separately under its own key and is never
 * cached.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.ProfileThroughputSettings as ThroughputSettings

class ThroughputSettingsRepository2(private val preferenceManager: PreferenceStore) : SettingsRepository<ThroughputSettings, ConnectionSample> {

    /**
     * Keys under which each part is stored; changing one makes values saved under the old key
     * unreadable.
     */
    companion object {
        private const val SETTINGS_BASE = "ThroughputBASESettings"
        private const val SETTINGS_PROFILE_2G = "ThroughputProfile2G"
        private const val SETTINGS_PROFILE_3G = "ThroughputProfile3G"
        private const val SETTINGS_PROFILE_4G = "ThroughputProfile4G"
        private const val SETTINGS_PROFILE_5G = "ThroughputProfile5G"
        private const val SETTINGS_PROFILE_WIFI = "ThroughputProfileWifi"

        private const val SAMPLING_KEY = "ThroughputSamplingSettings"
    }

    /**
     * A null profile is skipped rather than cleared, so a profile saved earlier under that key
     * stays stored and later reads still return it.
     */
    override fun saveSettings(settings: ThroughputSettings) {
        preferenceManager.saveStringPreference(SETTINGS_BASE, settings.getBaseSettings().toJsonString())
        settings.getProfile2G()?.let {
            preferenceManager.saveStringPreference(SETTINGS_PROFILE_2G, it.toJsonString())
        }
        settings.getProfile3G()?.let {
            preferenceManager.saveStringPreference(SETTINGS_PROFILE_3G, it.toJsonString())
        }
        settings.getProfile4G()?.let {
            preferenceManager.saveStringPreference(SETTINGS_PROFILE_4G, it.toJsonString())
        }
        settings.getProfile5G()?.let {
            preferenceManager.saveStringPreference(SETTINGS_PROFILE_5G, it.toJsonString())
        }
        settings.getProfileWifi()?.let {
            preferenceManager.saveStringPreference(SETTINGS_PROFILE_WIFI, it.toJsonString())
        }
    }

    /**
     * Each call returns a fresh view. A view's values are fixed when first accessed, so settings
     * saved after that are seen only through a new call to get.
     */
    override fun get(): ThroughputSettings {
        return object : ThroughputSettings {
            // Each stored value is read once, on first access
            private val cachedBaseSettings: BytesHistogramConfig by lazy {
                // An empty stored string gives the disabled histogram config rather than null.
                preferenceManager
                    .getStringPreference(SETTINGS_BASE)
                    .takeIf { it.isNotEmpty() }
                    ?.let { BytesHistogramConfig.fromJsonString(it) } ?: BytesHistogramConfig.DisabledBytesHistogramConfig
            }

            /**
             * Null when the stored 2G string is empty; the 3G, 4G, 5G and Wi-Fi profiles follow
             * the same rule.
             */
            private val cachedProfile2G: ThroughputSettings2? by lazy {
                preferenceManager
                    .getStringPreference(SETTINGS_PROFILE_2G)
                    .takeIf { it.isNotEmpty() }
                    ?.let { ThroughputSettings2.fromJsonString(it) }
            }

            private val cachedProfile3G: ThroughputSettings2? by lazy {
                preferenceManager
                    .getStringPreference(SETTINGS_PROFILE_3G)
                    .takeIf { it.isNotEmpty() }
                    ?.let { ThroughputSettings2.fromJsonString(it) }
            }

            private val cachedProfile4G: ThroughputSettings2? by lazy {
                preferenceManager
                    .getStringPreference(SETTINGS_PROFILE_4G)
                    .takeIf { it.isNotEmpty() }
                    ?.let { ThroughputSettings2.fromJsonString(it) }
            }

            private val cachedProfile5G: ThroughputSettings2? by lazy {
                preferenceManager
                    .getStringPreference(SETTINGS_PROFILE_5G)
                    .takeIf { it.isNotEmpty() }
                    ?.let { ThroughputSettings2.fromJsonString(it) }
            }

            private val cachedProfileWifi: ThroughputSettings2? by lazy {
                preferenceManager
                    .getStringPreference(SETTINGS_PROFILE_WIFI)
                    .takeIf { it.isNotEmpty() }
                    ?.let { ThroughputSettings2.fromJsonString(it) }
            }

            override fun getBaseSettings(): BytesHistogramConfig {
                return cachedBaseSettings
            }

            override fun getProfile2G(): ThroughputSettings2? {
                return cachedProfile2G
            }

            override fun getProfile3G(): ThroughputSettings2? {
                return cachedProfile3G
            }

            override fun getProfile4G(): ThroughputSettings2? {
                return cachedProfile4G
            }

            override fun getProfile5G(): ThroughputSettings2? {
                return cachedProfile5G
            }

            override fun getProfileWifi(): ThroughputSettings2? {
                return cachedProfileWifi
            }
        }
    }

    /**
     * Decoded again on every call; an empty stored value falls back to the default sample.
     */
    override fun getSampling(): ConnectionSample {
        return preferenceManager
            .getStringPreference(SAMPLING_KEY)
            .takeIf { it.isNotEmpty() }
            ?.let { ConnectionSample.fromJsonString(it) } ?: ConnectionSample.DefaultConnectionSample
    }

    /**
     * Overwrites any earlier sampling, and the next getSampling call sees it at once.
     */
    override fun saveSampling(sampling: ConnectionSample) {
        preferenceManager.saveStringPreference(SAMPLING_KEY, sampling.toJsonString())
    }

}
