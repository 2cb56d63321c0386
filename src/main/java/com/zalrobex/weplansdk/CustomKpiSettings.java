/*
 * Groups the per-KPI settings objects returned by SdkSettings.getSdkCustomKpiSettings: cell data,
 * indoor, location cell and group, network devices, ping, throughput, Wi-Fi scan, speed test,
 * video, web and app stats.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.weplansdk.LocationGroupSettingsRepository.LocationGroupSettings;

public interface CustomKpiSettings {
    SignalRangeThresholds getCellDataKpiSettings();

    IndoorSettings getIndoorKpiSettings();

    ConfigSettings getLocationCellKpiSettings();

    LocationGroupSettings getLocationGroupKpiSettings();

    SyncPolicy getNetworkDevicesKpiSettings();

    PingSettings3 getPingKpiSettings();

    ProfileThroughputSettings getProfileThroughputSettings();

    WifiScanSettings getScanWifiKpiSettings();

    NetworkTestSettings getSpeedTestSettings();

    SpeedTestConfig2 getVideoSettings();

    WebAnalysisConfig getWebSettings();

    DataRetentionSettings getAppStatsKpiSettings();
}
