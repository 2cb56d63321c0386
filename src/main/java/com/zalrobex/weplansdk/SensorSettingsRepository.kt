/*
 * Holds the sensor settings in memory and persists them as JSON under the preference key
 * AccelerometerSensorSettings. getSettings tries the cached value first, then the stored JSON,
 * then the default config, and caches the result.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.SensorConfigRepository as SensorSettings

class SensorSettingsRepository(
    private val preferences: PreferenceStore
): SensorSettings {

    private var settings: SensorConfig? = null

    /**
     * Listeners are kept without duplicates. Adding a listener twice, or removing one that was
     * never added, does nothing.
     */
    private val listeners = arrayListOf<SensorSettings.Listener>()

    private fun loadSettings(): SensorConfig? {
        val settings = preferences.getStringPreference("AccelerometerSensorSettings", "")
        // The empty default means nothing was saved, so null is returned and getSettings falls
        // back to DefaultSensorConfig.
        if (settings.isNotEmpty()) {
            return SensorConfig.fromJson(settings)
        }
        return null
    }

    override fun setSettings(settings: SensorConfig) {
        this.settings = settings
        preferences.saveStringPreference("AccelerometerSensorSettings", settings.toJsonString())
    }

    override fun addListener(
        sensorListWindowSettingsListener: SensorSettings.Listener
    ) {
        if (listeners.contains(sensorListWindowSettingsListener)) return

        listeners.add(sensorListWindowSettingsListener)

    }

    override fun removeListener(
        sensorListWindowSettingsListener: SensorSettings.Listener
    ) {
        if (!listeners.contains(sensorListWindowSettingsListener)) return

        listeners.remove(sensorListWindowSettingsListener)
    }

    override fun getSettings(): SensorConfig {
        // After the first call the cached value wins, so preference changes made outside
        // setSettings are not seen by this instance.
        return (settings ?: loadSettings() ?: SensorConfig.DefaultSensorConfig).also {
            settings = it
        }
    }
}
