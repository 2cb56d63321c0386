package com.zalrobex.weplansdk;

/**
 * The SDK's general settings, as SettingsManager stores them.
 */
public interface GeneralSettings {
}
