package com.zalrobex.weplansdk

/**
 * Stores one settings object together with the sampling config that goes with it.
 */
interface SettingsRepository<SETTINGS, SAMPLING> {
    fun get(): SETTINGS

    fun saveSettings(settings: SETTINGS)

    fun getSampling(): SAMPLING

    fun saveSampling(sampling: SAMPLING)
}
