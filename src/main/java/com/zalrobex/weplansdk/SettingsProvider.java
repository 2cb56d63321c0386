package com.zalrobex.weplansdk;

/**
 * Declares a get and set pair for a settings value of any type.
 */
public interface SettingsProvider<SETTINGS> {
    SETTINGS getSettings();

    void setSettings(SETTINGS settings);
}
