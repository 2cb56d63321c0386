package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class LocationGroupSettingsTest {

    private class MemoryPreferences : PreferenceStore {
        val values = HashMap<String, Any>()
        override fun saveLongPreference(key: String, value: Long) { values[key] = value }
        override fun getLongPreference(key: String, finalValue: Long): Long = values[key] as Long? ?: finalValue
        override fun saveBooleanPreference(key: String, value: Boolean) { values[key] = value }
        override fun getBooleanPreference(key: String, finalValue: Boolean): Boolean = values[key] as Boolean? ?: finalValue
        override fun saveStringPreference(key: String, value: String) { values[key] = value }
        override fun getStringPreference(key: String, finalValue: String): String = values[key] as String? ?: finalValue
    }

    @Test
    fun savedGroupingSettingsComeBackAndUnsavedOnesAreTheDefaults() {
        val preferences = MemoryPreferences()
        val repository = LocationGroupSettingsRepository(preferences)
        val default = LocationGroupConfig.Default
        assertEquals(default.groupDistanceLimit, repository.get().groupDistanceLimit)
        assertEquals(default.maxTimeToGroupByWifiScan, repository.get().maxTimeToGroupByWifiScan)

        repository.save(LocationGroupSettingsRepository.LocationGroupSettings(250, 30, 5, -75, 45_000L, 300_000L))
        val read = repository.get()
        assertEquals(250, read.groupDistanceLimit)
        assertEquals(30, read.maxAccuracy)
        assertEquals(5, read.wifiLimit)
        assertEquals(-75, read.minWifiRssi)
        assertEquals(45_000L, read.minTimeTriggerWifiScan)
        assertEquals(300_000L, read.maxTimeToGroupByWifiScan)

        // a key never written falls back on its own to the default
        preferences.values.remove(LocationGroupSettingsRepository.LOCATION_GROUP_MAX_WIFI)
        assertEquals(default.wifiLimit, repository.get().wifiLimit)
        assertEquals(250, repository.get().groupDistanceLimit)
    }
}
