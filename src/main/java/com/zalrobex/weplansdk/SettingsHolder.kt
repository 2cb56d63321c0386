package com.zalrobex.weplansdk

object SettingsHolder : SettingsProvider<SdkSettings> {

    private var settings: SdkSettings? = null

    override fun setSettings(settings: SdkSettings) {
        this.settings = settings
    }

    /**
     * Falls back to the defaults and keeps them, so later calls return that same instance until
     * setSettings replaces it.
     */
    override fun getSettings(): SdkSettings {
        return this.settings ?: SdkSettings.default.also {
            this.settings = it
        }
    }
}
