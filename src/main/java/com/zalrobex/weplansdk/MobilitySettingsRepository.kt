/*
 * Keeps mobility cell-hint settings in memory and as JSON in a preference store, and tells
 * registered listeners when new settings are set. Reads go to the cache first, then the stored
 * JSON, then the built-in default, and the result is cached, so the store is read at most once per
 * instance.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger

class MobilitySettingsRepository(private val preferences: PreferenceStore): MobilitySettingsStore {

    private var cachedSettings: CellHintConfig? = null
    private val listeners = mutableListOf<(CellHintConfig) -> Unit>()

    /**
     * The cache is updated before persisting and notifying, so a listener that calls getSettings
     * sees the new value.
     */
    override fun setSettings(settings: CellHintConfig) {
        cachedSettings = settings
        preferences.saveStringPreference(MobilitySettingsHolder.MobilityIntervalSettings, settings.toJsonString())
        listeners.forEach {
            it.invoke(settings)
        }
    }

    override fun getSettings(): CellHintConfig {
        return (cachedSettings ?: loadSettings() ?: CellHintConfig.DefaultCellHintConfig).also {
            cachedSettings = it
        }
    }

    override fun addListener(listener: (CellHintConfig) -> Unit) {
        // Listeners are compared by equality, so an equal listener is not added twice; nothing
        // removes listeners.
        if (listeners.contains(listener).not()) {
            listeners.add(listener)
        }
    }

    /**
     * Returns null when the stored string is empty or when parse returns null, which lets
     * getSettings fall back to the default.
     */
    private fun loadSettings(): CellHintConfig? {
        return preferences.getStringPreference(MobilitySettingsHolder.MobilityIntervalSettings, "").let {
            if (it.isNotEmpty()) {
                val cellHintSettings = CellHintConfig.parse(it)

                Logger.tag("Mobility").info("Mobility good settings -> enabled: ${cellHintSettings?.isEnabled}")

                cellHintSettings
            } else {
                null
            }
        }
    }

    override fun isAvailable(): Boolean = true

    companion object MobilitySettingsHolder {
        const val MobilityIntervalSettings = "MobilityIntervalSettings"
    }
}
