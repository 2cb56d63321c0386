package com.zalrobex.weplansdk

/**
 * Holds the location-group KPI settings: the ones in force, and their update from the server's
 * KPI settings.
 */
interface LocationGroupKpiSettingsRepository {
    fun getSettings(): LocationGroupConfig

    fun updateSettings(settings: LocationGroupConfig)
}

/**
 * The same settings holder, under the name the location-group KPI repository (SettingsSource)
 * extends.
 */
typealias SyncableSettings = LocationGroupKpiSettingsRepository
