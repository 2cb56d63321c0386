package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.OrmLitePingDataSource

/**
 * Builds the SDK's connection checker: a PingManager that pings with the system ping command,
 * keeps its settings in the SDK preferences and counts its ban time from the last stored ping.
 */
internal object PingDataSourceFactory {

    fun create(context: Context): ConnectionChecker = PingManager(
        PingExecutor(),
        PreferencesPingSettings(PreferenceDataSourceProvider.getDataSource(context)),
        OrmLitePingDataSource(context)
    )

    /**
     * The ping settings under the preference keys PreferencesPingSettingsRepository uses (URL list as JSON,
     * interval in milliseconds). Until settings are saved, get() gives PingSettings3.Default.
     */
    class PreferencesPingSettings(private val preferences: PreferenceStore) : PingSettingsHolder<PingSettings3> {

        private val gson = Gson()
        private val urlListType = object : TypeToken<List<String>>() {}.type

        override fun set(pingSettings: PingSettings3) {
            preferences.saveStringPreference(KEY_URL_LIST, gson.toJson(pingSettings.urlList, urlListType))
            preferences.saveIntPreference(KEY_COUNT, pingSettings.count)
            preferences.saveLongPreference(KEY_INTERVAL_MILLIS, (pingSettings.intervalInSeconds * 1000).toLong())
            preferences.saveIntPreference(KEY_BAN_TIME, pingSettings.banTimeInMinutes)
            preferences.saveBooleanPreference(KEY_SAVE_RECORDS, pingSettings.saveRecords())
        }

        override fun get(): PingSettings3 {
            val urlListJson = preferences.getStringPreference(KEY_URL_LIST, "")
            if (urlListJson.isEmpty()) return PingSettings3.Default
            val storedUrlList: List<String> = gson.fromJson(urlListJson, urlListType) ?: emptyList()
            val storedCount = preferences.getIntPreference(KEY_COUNT, PingSettings3.Default.count)
            val storedIntervalInSeconds =
                preferences.getLongPreference(KEY_INTERVAL_MILLIS, (PingSettings3.Default.intervalInSeconds * 1000).toLong()) / 1000.0
            val storedBanTime = preferences.getIntPreference(KEY_BAN_TIME, PingSettings3.Default.banTimeInMinutes)
            val storedSaveRecords = preferences.getBooleanPreference(KEY_SAVE_RECORDS, PingSettings3.Default.saveRecords())
            return object : PingSettings3 {
                override val banTimeInMinutes: Int = storedBanTime
                override val count: Int = storedCount
                override val intervalInSeconds: Double = storedIntervalInSeconds
                override val urlList: List<String> = storedUrlList
                override fun saveRecords(): Boolean = storedSaveRecords
            }
        }

        private companion object {
            const val KEY_URL_LIST = "ping_url_list"
            const val KEY_COUNT = "ping_count"
            const val KEY_INTERVAL_MILLIS = "ping_interval_millis"
            const val KEY_BAN_TIME = "ping_ban_time"
            const val KEY_SAVE_RECORDS = "ping_save_records"
        }
    }
}
