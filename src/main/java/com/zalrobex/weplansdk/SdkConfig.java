/*
 * Groups the SDK configuration sections behind typed getters. These cover wifi provider,
 * throughput sampling, temporal id, alarms, sensor list windows, remote timing, mobility location
 * profile, mobility interval, firehose, data info and triggers. Several getter names differ from
 * their return types; for example, getDataInfoSettings returns a DataRetentionPolicy.
 */
package com.zalrobex.weplansdk;

public interface SdkConfig {

    SdkWifiSettings getWifiProviderSettings();

    ConnectionSample getThroughputSamplingSettings();

    AccountInfoSettings getTemporalIdSettings();

    SyncAlarmSettings getAlarmSettings();

    SensorConfig getSensorListWindowSettings();

    RemoteSettingsTiming getRemoteSettings();

    LocationSettingsRepository.LocationProfileProvider getProfileMobilityLocationSettings();

    CellHintConfig getMobilityIntervalSettings();

    FirehoseSettings getFirehoseSettings();

    DataRetentionPolicy getDataInfoSettings();

    TriggerAvailability getTrigger();

}
