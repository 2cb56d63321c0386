/*
 * Persists ping settings in a preference store, one key per field, and reads them back as
 * CachedPingSettings. The interval is kept in milliseconds and the URL list as a JSON array
 * string. The store and the shared Gson are both created lazily on first access.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

/**
 * Stores ping settings as separate preference keys. get() builds a fresh snapshot each call, and
 * set() overwrites every key.
 */
class PreferencesPingSettingsRepository(context: Context): PingSettingsHolder<PreferencesPingSettingsRepository.CachedPingSettings> {

    companion object {
        private val gsonLazy: Lazy<Gson> = lazy { SerializerFactory.createGson(emptyList()) }

        private val gson: Gson
            get() = gsonLazy.value

    }

    private val preferencesLazy: Lazy<PreferenceStore> = lazy { PreferenceDataSourceProvider.getDataSource(context) }
    private val preferences: PreferenceStore
        get() = preferencesLazy.value

    /**
     * Reads all keys once when it is built, so later set() calls do not change an existing
     * instance. Missing keys give an empty URL list, a zero count, interval and ban time, and the
     * default saveRecords flag.
     */
    class CachedPingSettings(preferencesManager: PreferenceStore, gson: Gson): PingSettings3 {

        private val urlListJson = preferencesManager.getStringPreference("ping_url_list", "[]")
        override val urlList: List<String> =
            SerializerFactory.createGson().fromJson<List<String>>(urlListJson, object : TypeToken<List<String>>() {}.type)
        override val count: Int = preferencesManager.getIntPreference("ping_count", 0)
        /**
         * Stored milliseconds become seconds; for example, 2500 gives 2.5.
         */
        override val intervalInSeconds: Double =
            (preferencesManager.getLongPreference("ping_interval_millis", 0L).toDouble()) / 1000
        override val banTimeInMinutes: Int = preferencesManager.getIntPreference("ping_ban_time", 0)
        private val saveRecordsEnabled: Boolean = preferencesManager.getBooleanPreference("ping_save_records", PingSettings3.Default.saveRecords())

        override fun saveRecords(): Boolean {
            return saveRecordsEnabled
        }
    }

    override fun set(pingSettings: PingSettings3) {
        // Stored as a JSON array string, the form that CachedPingSettings parses back.
        val urlList = gson.toJson(pingSettings.urlList, object : TypeToken<List<String>>() {}.type)
        preferences.saveStringPreference("ping_url_list", urlList)
        preferences.saveIntPreference("ping_count", pingSettings.count)
        // Seconds become whole milliseconds, and toLong() truncates, so 1.2345 s is stored as 1234
        // and reads back as 1.234.
        preferences.saveLongPreference("ping_interval_millis", (pingSettings.intervalInSeconds * 1000).toLong())
        preferences.saveIntPreference("ping_ban_time", pingSettings.banTimeInMinutes)
        preferences.saveBooleanPreference("ping_save_records", pingSettings.saveRecords())
    }

    override fun get(): CachedPingSettings {
        return CachedPingSettings(preferences, gson)
    }
}
