package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse

object SettingsHolder : SettingsProvider<SdkSettings> {

    private var settings: SdkSettings? = null

    override fun setSettings(settings: SdkSettings) {
        this.settings = settings
    }

    /**
     * Falls back to the defaults and keeps them, so later calls return that same instance until
     * setSettings replaces it. The defaults are those of an empty login answer: no token, no
     * account, the SDK config's own defaults and no KPI sections.
     */
    override fun getSettings(): SdkSettings {
        return this.settings ?: LoginResponse().toSdkSettings().also {
            this.settings = it
        }
    }
}
