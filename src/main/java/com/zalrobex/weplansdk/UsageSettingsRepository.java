/*
 * Repository of DataRetentionSettings that redeclares its get and set methods.
 */
package com.zalrobex.weplansdk;

public interface UsageSettingsRepository extends Repository<DataRetentionSettings> {
    DataRetentionSettings getSettings();

    void setSettings(DataRetentionSettings dataRetentionSettings);
}
