/*
 * Collects the repositories, settings sources and managers used by KPI code behind one accessor
 * interface, including ping, coverage, speed test, test date, sync policy and config.
 */
package com.zalrobex.weplansdk;

public interface KpiDependencies {

    TestDateTracker getTestDateTracker();

    PingSettingsRepository getPingSettingsRepository();

    GeneralSettingsRepository getGeneralSettingsRepository();

    CoverageSettingsRepository getCoverageSettingsRepository();

    SpeedTestRepository getSpeedTestRepository();

    TestDateRepository getTestDateRepository();

    SettingsManager getSettingsManager();
    ConfigSettingsRepository getConfigSettingsRepository();
    /**
     * The accessor names differ from the returned types: app stats KPI settings come back as a
     * UsageSettingsRepository.
     */
    UsageSettingsRepository getAppStatsKpiSettings();
    SignalRangeProvider getCellDataKpiSettings();

    SyncPolicyRepository getSyncPolicyRepository();

    ConfigManager getConfigManager();
}
