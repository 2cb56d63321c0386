package com.zalrobex.weplansdk

class ThroughputSettingsRepository(
    private val settingsDataSource: SettingsDataSource<ProfileThroughputSettings, ConnectionSample>,
    private val preferencesManager: PreferenceStore
) : ThroughputSamplingConfig, ThroughputSettingsProvider {

    companion object ThroughputSettingsCompanion {

    }

    private var profileSettings: ProfileThroughputSettings? = null
    private var cachedSettings: ConnectionSample? = null

    override fun getThroughputSettings(connection: ConnectionType2, network: NetworkType2): ThroughputSettings2 {
        // Loaded from the data source on first request and kept until updateProfileSettings clears
        // it.
        val profileSettings = profileSettings ?: settingsDataSource.get().apply {
            this@ThroughputSettingsRepository.profileSettings = this
        }

        return profileSettings.get(connection, network)
    }

    override val isEnabled: Boolean
        get() = true

    override val baseSettings: BytesHistogramConfig
        get() = profileSettings?.baseSettings ?: settingsDataSource.get().apply {
            profileSettings = this
        }.baseSettings

    override val settings: ConnectionSample
        get() = cachedSettings ?: settingsDataSource.fetchSettings().apply {
            cachedSettings = this
        }

    override fun updateSettings(settings: ConnectionSample) {
        cachedSettings = null
        settingsDataSource.save(settings)
    }

    override fun updateProfileSettings(profileThroughputSettings: ProfileThroughputSettings) {
        // The cache is cleared so the next read loads the newly saved profile from the data
        // source.
        this.profileSettings = null
        settingsDataSource.save(profileThroughputSettings)
    }
}
