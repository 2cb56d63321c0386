package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The market share KPI's settings (which app states it tracks, how many days between sends) and
 * the date of its last send, kept in the SDK preferences. The settings are stored as JSON in the
 * MarketShareSettingsSerializer shape.
 */
internal class MarketShareSettingsRepository(private val preferences: PreferenceStore) : SyncController2 {

    companion object {
        private const val MARKET_SHARE_SETTINGS_KEY = "MarketShareSettings"

        /** InstalledAppsProvider reads the last send date under this key too. */
        private const val MARKET_SHARE_SEND_TIMESTAMP_KEY = "market_share_send_timestamp"
    }

    private val gson by lazy {
        SerializerFactory.createGson(listOf(EventPolicy::class.java))
    }

    private var cachedSettings: EventPolicy? = null

    /**
     * An empty stored string means nothing has been saved, so EventPolicy.DefaultEventPolicy is
     * used.
     */
    private fun loadSettings(): EventPolicy {
        return preferences.getStringPreference(MARKET_SHARE_SETTINGS_KEY, "").let {
            if (it.isNotEmpty()) {
                gson.fromJson(it, EventPolicy::class.java)
            } else {
                EventPolicy.DefaultEventPolicy
            }
        }
    }

    @Synchronized
    override fun getSettings(): EventPolicy {
        val settings = cachedSettings ?: loadSettings()
        cachedSettings = settings
        return settings
    }

    /**
     * Never sent reads as the epoch, so the first send is due at once.
     */
    override fun getLastSyncDate(): WeplanDate {
        return WeplanDate(preferences.getLongPreference(MARKET_SHARE_SEND_TIMESTAMP_KEY, 0))
    }

    override fun updateLastSyncDate(date: WeplanDate) {
        preferences.saveLongPreference(MARKET_SHARE_SEND_TIMESTAMP_KEY, date.millis)
    }
}
