package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.Gson
import com.zalrobex.sdk.core.repository.kpi.app.stats.DefaultAppStatsDateRepository
import com.zalrobex.sdk.core.repository.kpi.indoor.PreferencesIndoorSettingsRepository
import com.zalrobex.sdk.core.repository.kpi.network.devices.PreferencesNetworkDevicesKpiSettingsRepository
import com.zalrobex.sdk.core.repository.kpi.throughput.speedtest.PreferencesSpeedTestSettingsRepository
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlTemporalIdDataSource
import com.zalrobex.weplansdk.SdkStorageRepository.Updatable

/**
 * The storage layer over the SDK's repository provider: each accessor hands the write to the SDK's own
 * repository of that setting, built over the SDK preference store where the provider holds none.
 */
internal class PreferencesSdkStorageRepository(private val appContext: Context) : SdkStorageRepository {

    private val provider: RepositoryProvider by lazy { appContext.getSdkRepository() }
    private val preferences: PreferenceStore by lazy { provider.getPreferenceStore() }
    private val gson by lazy { Gson() }

    /** Settings the tree has no repository for are kept as JSON under their own key. */
    private fun <T> jsonStore(key: String) = Updatable<T> { settings ->
        preferences.saveStringPreference(key, gson.toJson(settings))
    }

    override val appStatsKpiSettings: Updatable<DataRetentionSettings>
        get() = Updatable { DefaultAppStatsDateRepository(preferences).updateSettings(it) }

    override val cellDataKpiSettings: Updatable<SignalRangeThresholds>
        get() = Updatable { provider.getCellDataKpiSettings().setSettings(it) }

    override fun authSettings() = Updatable<KpiSettingsProvider> {
        KpiSettingsProvider2.createRepository(preferences).setKpiGlobalSettings(it)
    }

    override fun sdkSettings() = Updatable<DataRetentionPolicy> {
        provider.getDataRetentionRepository().setSettings(it)
    }

    override fun sdkIdentityRepository() = Updatable<CredentialProvider> {
        provider.getCredentialsSource().setCredential(it)
    }

    override fun indoorOutdoor() = object : SdkStorageRepository.IndoorStore {
        override fun updateSettings(settings: IndoorSettings) {
            PreferencesIndoorSettingsRepository(preferences).setSettings(settings)
        }
    }

    override fun locationDensity() = Updatable<LocationGroupConfig> {
        LocationGroupSettingsRepository(preferences).save(it)
    }

    override fun locationCell() = Updatable<ConfigSettings> {
        LocationCellSettingsRepository(preferences).setSettings(it)
    }

    override fun networkDevices() = Updatable<SyncPolicy> {
        PreferencesNetworkDevicesKpiSettingsRepository(preferences).saveSettings(it)
    }

    override fun ping(): Updatable<PingSettings3> = jsonStore(KEY_PING_SETTINGS)

    override fun scanWifi() = Updatable<WifiScanSettings> {
        ScanWifiSettingsRepository(preferences).save(it)
    }

    override fun profileThroughput() = object : SdkStorageRepository.ThroughputStore {
        private val profiles = jsonStore<ProfileThroughputSettings>(KEY_PROFILE_THROUGHPUT_SETTINGS)

        override fun isEnabled(): Boolean = true

        override fun update(settings: ProfileThroughputSettings) = profiles.update(settings)

        override fun saveSettings(settings: ConnectionSample) {
            ThroughputSettingsRepository2(preferences).saveSampling(settings)
        }
    }

    override fun videoAnalysisInfo(): Updatable<SpeedTestConfig2> = jsonStore(KEY_VIDEO_SETTINGS)

    override fun webAnalysis(): Updatable<WebAnalysisConfig> = jsonStore(KEY_WEB_SETTINGS)

    override fun speedTestAnalysis() = Updatable<NetworkTestSettings> {
        PreferencesSpeedTestSettingsRepository(preferences).saveSettings(it)
    }

    override fun cellHints() = object : SdkStorageRepository.GatedSettingsStore<CellHintConfig> {
        private val repository = MobilitySettingsRepository(preferences)

        override fun isEnabled(): Boolean = repository.isAvailable()

        override fun saveSettings(settings: CellHintConfig) = repository.setSettings(settings)
    }

    override fun sdkAccountInfo() = Updatable<SdkAccount> {
        provider.getSdkAccountRepository().onAccountUpdate(it)
    }

    override fun cellInfoExtraSettings() = object : SdkStorageRepository.SettingsStore<SensorConfig> {
        override fun saveSettings(settings: SensorConfig) {
            SensorSettingsRepository(preferences).setSettings(settings)
        }
    }

    override fun wifiSettings() = object : SdkStorageRepository.WifiProviderSettingsStore {
        private val repository = WifiProviderSettingsRepository(preferences)

        override fun getSettings(): SdkWifiSettings = repository.getSettings()

        override fun saveSettings(settings: SdkWifiSettings) = repository.saveSettings(settings)

        /** A newer remote database makes the known wifi providers stale: they are asked again. */
        override fun triggerWifiRemoteUpdate() = provider.getWifiProviderRepository().clearAll()
    }

    override fun sdkSyncManager() = object : SdkStorageRepository.SyncTimeStore {
        override fun saveLastSyncTime(time: Long) {
            preferences.saveLongPreference(KEY_LAST_SYNC_TIME, time)
        }

        /** Drops the pending sync mark, so the next sync starts from the saved time. */
        override fun clear() {
            preferences.saveLongPreference(KEY_PENDING_SYNC_TIME, -1)
        }
    }

    /** The temporal ids: new settings are saved, then the ids they no longer cover are cleared. */
    override fun sdkWifiRepository() = object : SdkStorageRepository.ClearableStore<AccountInfoSettings> {
        private val temporalIds by lazy {
            TemporalIdManager(SqlTemporalIdDataSource(appContext), provider, preferences)
        }

        override fun update(settings: AccountInfoSettings) = temporalIds.setSettings(settings)

        override fun clear() = temporalIds.clear()
    }

    override fun sdkSimpleRepository() = object : SdkStorageRepository.FirehoseStore {
        override fun isEnabled(): Boolean = true

        override fun setSyncFirehoseWithMobileData(enabled: Boolean) {
            preferences.saveBooleanPreference(KEY_FIREHOSE_MOBILE_DATA, enabled)
        }

        override fun setStreamLoginTriggerEnabled(enabled: Boolean) {
            preferences.saveBooleanPreference(KEY_FIREHOSE_LOGIN_TRIGGER, enabled)
        }
    }

    override fun movementInfoSettings() = object : SdkStorageRepository.ProfileProviderStore {
        override fun isEnabled(): Boolean = true

        override fun setProfileProvider(profileProvider: LocationSettingsRepository.LocationProfileProvider) {
            provider.getLocationSettingsRepository().updateProfileProvider(profileProvider)
        }
    }

    override fun syncAlarmSettings() = Updatable<SyncAlarmSettings> {
        provider.getAlarmSettingsProvider().updateSettings(it)
    }

    override fun sdkTriggerSettings() = object : SdkStorageRepository.TriggerStore {
        override fun saveSdkTriggeringAvailability(triggerAvailability: TriggerAvailability) {
            provider.getTriggerSettingsRepository().setTriggerSettings(triggerAvailability)
        }
    }

    private companion object {
        const val KEY_PING_SETTINGS = "PingKpiSettings"
        const val KEY_PROFILE_THROUGHPUT_SETTINGS = "ProfileThroughputKpiSettings"
        const val KEY_VIDEO_SETTINGS = "VideoKpiSettings"
        const val KEY_WEB_SETTINGS = "WebKpiSettings"
        const val KEY_LAST_SYNC_TIME = "SdkLastSyncTime"
        const val KEY_PENDING_SYNC_TIME = "SdkPendingSyncTime"
        const val KEY_FIREHOSE_MOBILE_DATA = "FirehoseSyncWithMobileData"
        const val KEY_FIREHOSE_LOGIN_TRIGGER = "FirehoseStreamLoginTrigger"
    }
}

/** The storage repository, built once over the first caller's application context. */
private var storageRepository: SdkStorageRepository? = null

fun SdkStorageProvider.sdkRepository(context: Context): SdkStorageRepository =
    storageRepository ?: PreferencesSdkStorageRepository(context.applicationContext).also {
        storageRepository = it
    }
