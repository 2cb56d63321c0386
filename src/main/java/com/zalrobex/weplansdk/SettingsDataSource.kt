package com.zalrobex.weplansdk

/**
 * Stores one KPI's settings: [get] reads them back (or the defaults when nothing was saved),
 * [save] writes them.
 */
interface SettingsDataSource<SETTINGS> {
    fun get(): SETTINGS

    fun save(settings: SETTINGS)
}

/**
 * The same settings store, under the name the location-group settings use.
 */
typealias SettingsStore<SETTINGS> = SettingsDataSource<SETTINGS>

/**
 * Writes new settings, as the KPI repositories name it: the same as [SettingsDataSource.save].
 */
fun <SETTINGS> SettingsDataSource<SETTINGS>.updateSettings(settings: SETTINGS) = save(settings)
