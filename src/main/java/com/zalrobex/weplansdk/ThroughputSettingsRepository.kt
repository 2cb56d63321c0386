/*
 * Caches the throughput profile settings and the sampling settings read from the data source. Each
 * cache is filled on first read and cleared when new values are saved, so the next read goes back
 * to the data source. getThroughputSettings, baseSettings and the profile getters all share the
 * profile cache.
 */
package com.zalrobex.weplansdk

class ThroughputSettingsRepository(
    private val settingsDataSource: SettingsRepository<ProfileThroughputSettings, ConnectionSample>,
    private val preferencesManager: PreferenceStore
) : ThroughputSamplingConfig, ThroughputSettingsProvider {

    companion object ThroughputSettingsCompanion {

    }

    /**
     * Null means not loaded yet; updateProfileSettings resets it to null.
     */
    private var profileSettings: ProfileThroughputSettings? = null
    private var cachedSettings: ConnectionSample? = null

    override fun getThroughputSettings(connection: ConnectionType2, network: NetworkType2): ThroughputSettings2 {
        // Loads and stores the profile settings on the first call; after that, the local copy
        // comes straight from the field.
        val profileSettings = profileSettings ?: settingsDataSource.get().apply {
            this@ThroughputSettingsRepository.profileSettings = this
        }

        // A connection without a stored profile is measured against the default settings.
        return profileSettings.get(connection, network) ?: ThroughputSettings2.DefaultThroughputSettings
    }

    override val isEnabled: Boolean
        get() = true

    override val baseSettings: BytesHistogramConfig
        get() = profileSettings?.baseSettings ?: settingsDataSource.get().apply {
            profileSettings = this
        }.baseSettings

    /**
     * Every profile getter reads through loadedProfileSettings, which loads the profile settings
     * on first use.
     */
    override val profileWifi: ThroughputSettings2?
        get() = loadedProfileSettings.getProfileWifi()
    override val profile2G: ThroughputSettings2?
        get() = loadedProfileSettings.getProfile2G()
    override val profile3G: ThroughputSettings2?
        get() = loadedProfileSettings.getProfile3G()
    override val profile4G: ThroughputSettings2?
        get() = loadedProfileSettings.getProfile4G()
    override val profile5G: ThroughputSettings2?
        get() = loadedProfileSettings.getProfile5G()

    // The profile settings, loaded from the data source on first use like in getThroughputSettings.
    private val loadedProfileSettings: ProfileThroughputSettings
        get() = profileSettings ?: settingsDataSource.get().also { profileSettings = it }

    /**
     * The sampling settings have their own cache, separate from the profile settings.
     */
    override val settings: ConnectionSample
        get() = cachedSettings ?: settingsDataSource.getSampling().apply {
            cachedSettings = this
        }

    override fun updateSettings(settings: ConnectionSample) {
        // Cleared before saving, so the next read of settings fetches the saved value from the
        // data source instead of the old copy.
        cachedSettings = null
        settingsDataSource.saveSampling(settings)
    }

    override fun updateProfileSettings(profileThroughputSettings: ProfileThroughputSettings) {
        // The next profile read, through any getter, reloads from the data source.
        this.profileSettings = null
        settingsDataSource.saveSettings(profileThroughputSettings)
    }
}
