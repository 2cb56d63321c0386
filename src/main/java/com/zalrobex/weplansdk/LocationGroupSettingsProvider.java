/*
 * Repository of LocationGroupSettings that redeclares the getter and setter of its generic parent
 * for this type.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.weplansdk.LocationGroupSettingsRepository.LocationGroupSettings;

public interface LocationGroupSettingsProvider extends Repository<LocationGroupSettings> {
    LocationGroupSettings getSettings();

    void setSettings(LocationGroupSettings settings);
}
