package com.zalrobex.weplansdk;

/**
 * Declares a Repository of GeneralSettings with a get and set pair.
 */
public interface SettingsManager extends Repository<GeneralSettings> {

    void setSettings(GeneralSettings settings);

    GeneralSettings getSettings();
}
