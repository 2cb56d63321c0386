package com.zalrobex.weplansdk

/**
 * The SDK's storage layer as the config persister writes it: one accessor per stored setting, each a
 * small store over the SDK's own repositories and preferences (see PreferencesSdkStorageRepository).
 */
interface SdkStorageRepository {

    fun interface Updatable<T> {
        fun update(settings: T)
    }

    interface SettingsStore<T> {
        fun saveSettings(settings: T)
    }

    /** A store that is written only while it reports itself enabled. */
    interface GatedSettingsStore<T> : SettingsStore<T> {
        fun isEnabled(): Boolean
    }

    interface IndoorStore {
        fun updateSettings(settings: IndoorSettings)
    }

    interface ThroughputStore : Updatable<ProfileThroughputSettings>, SettingsStore<ConnectionSample> {
        fun isEnabled(): Boolean
    }

    interface WifiProviderSettingsStore : SettingsStore<SdkWifiSettings> {
        fun getSettings(): SdkWifiSettings
        fun triggerWifiRemoteUpdate()
    }

    interface SyncTimeStore {
        fun saveLastSyncTime(time: Long)
        fun clear()
    }

    interface ClearableStore<T> : Updatable<T> {
        fun clear()
    }

    interface FirehoseStore {
        fun isEnabled(): Boolean
        fun setSyncFirehoseWithMobileData(enabled: Boolean)
        fun setStreamLoginTriggerEnabled(enabled: Boolean)
    }

    interface ProfileProviderStore {
        fun isEnabled(): Boolean
        fun setProfileProvider(profileProvider: LocationSettingsRepository.LocationProfileProvider)
    }

    interface TriggerStore {
        fun saveSdkTriggeringAvailability(triggerAvailability: TriggerAvailability)
    }

    val appStatsKpiSettings: Updatable<DataRetentionSettings>
    val cellDataKpiSettings: Updatable<SignalRangeThresholds>

    fun authSettings(): Updatable<KpiSettingsProvider>
    fun sdkSettings(): Updatable<DataRetentionPolicy>
    fun sdkIdentityRepository(): Updatable<CredentialProvider>
    fun indoorOutdoor(): IndoorStore
    fun locationDensity(): Updatable<LocationGroupConfig>
    fun locationCell(): Updatable<ConfigSettings>
    fun networkDevices(): Updatable<SyncPolicy>
    fun ping(): Updatable<PingSettings3>
    fun scanWifi(): Updatable<WifiScanSettings>
    fun profileThroughput(): ThroughputStore
    fun videoAnalysisInfo(): Updatable<SpeedTestConfig2>
    fun webAnalysis(): Updatable<WebAnalysisConfig>
    fun speedTestAnalysis(): Updatable<NetworkTestSettings>
    fun cellHints(): GatedSettingsStore<CellHintConfig>
    fun sdkAccountInfo(): Updatable<SdkAccount>
    fun cellInfoExtraSettings(): SettingsStore<SensorConfig>
    fun wifiSettings(): WifiProviderSettingsStore
    fun sdkSyncManager(): SyncTimeStore
    fun sdkWifiRepository(): ClearableStore<AccountInfoSettings>
    fun sdkSimpleRepository(): FirehoseStore
    fun movementInfoSettings(): ProfileProviderStore
    fun syncAlarmSettings(): Updatable<SyncAlarmSettings>
    fun sdkTriggerSettings(): TriggerStore
}
