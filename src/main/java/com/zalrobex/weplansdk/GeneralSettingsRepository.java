package com.zalrobex.weplansdk;

/**
 * Repository of the general settings (KpiDependencies.getGeneralSettingsRepository).
 */
public interface GeneralSettingsRepository extends Repository<GeneralSettings> {
}
