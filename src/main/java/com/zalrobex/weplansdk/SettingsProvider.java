package com.zalrobex.weplansdk;

public interface SettingsProvider<SETTINGS extends KpiSettingsProvider> {
    SETTINGS getSettings();

    void setSettings(KpiSettingsProvider settings);
}
