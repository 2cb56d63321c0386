/*
 * Persists location-group settings as separate preferences under fixed keys and reads them back
 * into a plain settings object. save writes six values, four ints and two longs, each under its
 * own key. get reads the same keys and falls back to LocationGroupConfig.Default for each key on
 * its own, so a missing key yields the default for that field only. Both methods rely on the
 * companion constants, so they must stay in step.
 */
package com.zalrobex.weplansdk

class LocationGroupSettingsRepository(
    private val preferencesManager: PreferenceStore
) : SettingsStore<LocationGroupConfig> {
    /**
     * Overwrites all six stored fields on each call; nothing is merged with earlier values.
     */
    override fun save(locationGroupSettings: LocationGroupConfig) {
        preferencesManager.saveIntPreference(
            LOCATION_GROUP_MAX_DISTANCE, locationGroupSettings.groupDistanceLimit
        )
        preferencesManager.saveIntPreference(LOCATION_GROUP_MAX_ACCURACY, locationGroupSettings.maxAccuracy)
        preferencesManager.saveIntPreference(LOCATION_GROUP_MAX_WIFI, locationGroupSettings.wifiLimit)
        preferencesManager.saveIntPreference(LOCATION_GROUP_MIN_WIFI_RSSI, locationGroupSettings.minWifiRssi)
        preferencesManager.saveLongPreference(
            LOCATION_GROUP_MIN_TIME_TRIGGER_WIFI_SCAN, locationGroupSettings.minTimeTriggerWifiScan
        )
        preferencesManager.saveLongPreference(
            LOCATION_GROUP_MAX_TIME_GROUP_WIFI_SCAN, locationGroupSettings.maxTimeToGroupByWifiScan
        )
    }

    /**
     * Returns the concrete LocationGroupSettings. On an empty store every field equals Default; if
     * only the distance was saved, that value is read and the other five come from Default.
     */
    override fun get(): LocationGroupSettings {
        val default = LocationGroupConfig.Default
        return LocationGroupSettings(
            preferencesManager.getIntPreference(LOCATION_GROUP_MAX_DISTANCE, default.groupDistanceLimit),
            preferencesManager.getIntPreference(LOCATION_GROUP_MAX_ACCURACY, default.maxAccuracy),
            preferencesManager.getIntPreference(LOCATION_GROUP_MAX_WIFI, default.wifiLimit),
            preferencesManager.getIntPreference(LOCATION_GROUP_MIN_WIFI_RSSI, default.minWifiRssi),
            preferencesManager.getLongPreference(
                LOCATION_GROUP_MIN_TIME_TRIGGER_WIFI_SCAN,
                default.minTimeTriggerWifiScan
            ),
            preferencesManager.getLongPreference(
                LOCATION_GROUP_MAX_TIME_GROUP_WIFI_SCAN,
                default.maxTimeToGroupByWifiScan
            )
        )
    }

    /**
     * A plain value holder; it checks no ranges and does not compare its values with the defaults.
     */
    class LocationGroupSettings(
        override val groupDistanceLimit: Int,
        override val maxAccuracy: Int,
        override val wifiLimit: Int,
        override val minWifiRssi: Int,
        override val minTimeTriggerWifiScan: Long,
        override val maxTimeToGroupByWifiScan: Long
    ) : LocationGroupConfig

    /**
     * Preference key names. Renaming one leaves values saved under the old name unread, and get
     * then returns the default for that field.
     */
    companion object {
        const val LOCATION_GROUP_MAX_DISTANCE = "LocationGroupMaxDistance"
        const val LOCATION_GROUP_MAX_ACCURACY = "LocationGroupMaxAccuracy"
        const val LOCATION_GROUP_MAX_WIFI = "LocationGroupMaxWifi"
        const val LOCATION_GROUP_MIN_WIFI_RSSI = "LocationGroupMinWifiRssi"
        const val LOCATION_GROUP_MIN_TIME_TRIGGER_WIFI_SCAN = "LocationGroupMinTimeTriggerWifiScan"
        const val LOCATION_GROUP_MAX_TIME_GROUP_WIFI_SCAN = "LocationGroupMaxTimeGroupByWifiScan"
    }
}
