package com.zalrobex.sdk.core.repository.controller.data.info

import com.zalrobex.weplansdk.DataRetentionPolicy
import com.zalrobex.weplansdk.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesDataInfoSettingsRepositoryTest {

    private class MapPreferences : PreferenceStore {
        val values = HashMap<String, Any>()
        override fun saveLongPreference(key: String, value: Long) { values[key] = value }
        override fun getLongPreference(key: String, finalValue: Long): Long = values[key] as Long? ?: finalValue
        override fun saveBooleanPreference(key: String, value: Boolean) { values[key] = value }
        override fun getBooleanPreference(key: String, finalValue: Boolean): Boolean = values[key] as Boolean? ?: finalValue
        override fun saveStringPreference(key: String, value: String) { values[key] = value }
        override fun getStringPreference(key: String, finalValue: String): String = values[key] as String? ?: finalValue
    }

    @Test
    fun savedPolicyIsReadByANewInstanceAndNothingSavedGivesTheDefault() {
        val preferences = MapPreferences()
        assertSame(DataRetentionPolicy.DefaultDataRetentionPolicy.DEFAULT,
            PreferencesDataInfoSettingsRepository(preferences).getSettings())

        PreferencesDataInfoSettingsRepository(preferences).setSettings(object : DataRetentionPolicy {
            override fun canDeleteOldData(): Boolean = false
            override fun getDaysToConsiderDataValid(): Int = 30
        })

        val stored = PreferencesDataInfoSettingsRepository(preferences).getSettings()
        assertFalse(stored.canDeleteOldData())
        assertEquals(30, stored.daysToConsiderDataValid)
    }
}
