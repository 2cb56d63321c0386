package com.zalrobex.weplansdk;

/**
 * Holds a KpiSettingsProvider that can be read and replaced.
 */
public interface SettingsHolder2 {
    KpiSettingsProvider getSettings();

    void setSettings(KpiSettingsProvider settings);
}
