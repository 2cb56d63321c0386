/*
 * Repository of PingSettings3 with explicit save and current-settings getter methods.
 */
package com.zalrobex.weplansdk;

public interface PingSettingsRepository extends Repository<PingSettings3> {

    void save(PingSettings3 settings);

    PingSettings3 getSettings();

}
