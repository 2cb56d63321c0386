package com.zalrobex.weplansdk;

/**
 * Holds a KpiSettingsProvider for global KPI settings through a get and set pair.
 */
public interface SettingsHolder2 {
    KpiSettingsProvider getKpiGlobalSettings();

    void setKpiGlobalSettings(KpiSettingsProvider settings);
}
