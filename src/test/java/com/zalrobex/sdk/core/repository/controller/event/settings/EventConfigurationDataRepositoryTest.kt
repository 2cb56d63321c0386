package com.zalrobex.sdk.core.repository.controller.event.settings

import android.os.Looper
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.TriggerAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventConfigurationDataRepositoryTest {

    private class MapPreferences : PreferenceStore {
        val values = ConcurrentHashMap<String, Any>()
        override fun saveLongPreference(key: String, value: Long) { values[key] = value }
        override fun getLongPreference(key: String, finalValue: Long): Long = values[key] as Long? ?: finalValue
        override fun saveBooleanPreference(key: String, value: Boolean) { values[key] = value }
        override fun getBooleanPreference(key: String, finalValue: Boolean): Boolean = values[key] as Boolean? ?: finalValue
        override fun saveStringPreference(key: String, value: String) { values[key] = value }
        override fun getStringPreference(key: String, finalValue: String): String = values[key] as String? ?: finalValue
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun listenerGetsTheCurrentThenTheNewTriggersAndANewRepositoryReadsThemBack() {
        val preferences = MapPreferences()
        val repository = EventConfigurationDataRepository(preferences)
        val received = Collections.synchronizedList(mutableListOf<Pair<Boolean, Boolean>>())

        repository.addListener { received.add(it.isScanWifiTriggerAvailable() to it.isBadAccuracyTriggerAvailable()) }
        // nothing stored yet: both triggers are available
        waitFor { received.size == 1 }
        assertEquals(true to true, received[0])

        repository.setTriggerSettings(object : TriggerAvailability {
            override fun isScanWifiTriggerAvailable(): Boolean = false
            override fun isBadAccuracyTriggerAvailable(): Boolean = true
        })
        assertEquals(false to true, received[1])

        // the JSON is written in the background; a repository over the same store parses it
        waitFor { preferences.values.containsKey("TriggerSettings") }
        val stored = EventConfigurationDataRepository(preferences).getTriggerSettings()
        assertFalse(stored.isScanWifiTriggerAvailable())
        assertTrue(stored.isBadAccuracyTriggerAvailable())
    }
}
