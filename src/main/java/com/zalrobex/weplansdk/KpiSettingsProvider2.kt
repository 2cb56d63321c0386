/*
 * Stores KPI settings as a JSON string under one preference key. createRepository builds a
 * KpiGlobalSettingsRepository that reads and writes through that storage.
 */
package com.zalrobex.weplansdk

class KpiSettingsProvider2 {

    class KpiSettingsStorage(private val preferences: PreferenceStore): SettingsProvider<KpiSettingsProvider> {
        override fun getSettings(): KpiSettingsProvider? {
            val value = preferences.getStringPreference(KpiGLobalPreferences)
            // An empty stored string means nothing has been saved, so null is returned instead of
            // parsing.
            return if (value.isEmpty()) null else KpiSettingsProvider.fromJsonString(value)
        }

        override fun setSettings(kpiGlobalSettings: KpiSettingsProvider) {
            // Each save overwrites the previous JSON under the same key.
            preferences.saveStringPreference(KpiGLobalPreferences, kpiGlobalSettings.toJsonString())
        }

        companion object {
            const val KpiGLobalPreferences: String = "KpiGLobalPreferences"
        }
    }

    companion object {
        fun createRepository(preferencesManager: PreferenceStore): SettingsHolder2 {
            return KpiGlobalSettingsRepository(
                dataSource = KpiSettingsStorage(preferencesManager)
            )
        }
    }
}
