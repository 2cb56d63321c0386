/*
 * Repository of ConfigSettings with explicit save and current-settings getter methods.
 */
package com.zalrobex.weplansdk;

public interface ConfigSettingsRepository extends Repository<ConfigSettings> {

    void save(ConfigSettings settings);

    ConfigSettings getSettings();

}
