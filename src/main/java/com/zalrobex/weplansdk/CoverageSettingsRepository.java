package com.zalrobex.weplansdk;

/**
 * Repository of the coverage settings (KpiDependencies.getCoverageSettingsRepository).
 */
public interface CoverageSettingsRepository {
}
