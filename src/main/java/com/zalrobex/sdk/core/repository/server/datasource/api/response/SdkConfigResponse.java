/*
 * Maps the SDK configuration document that the server sends onto the SdkConfig interface, with one
 * Gson-bound field for each top-level JSON section. There are ten sections ("firehose",
 * "profileMobilityLocation", "trigger", "settings", "wifiProvider", "alarm", "mobility",
 * "throughputSampling", "data", "temporalId"), and each is read through its own response type from
 * the config package. Eleven getters hand these sections to the rest of the SDK. The "mobility"
 * section alone serves two getters, one for its interval part and one for its sensor part. Every
 * section starts as a default-built object, so a reply that sends only some sections still gives a
 * complete configuration.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.AlarmSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.DataInfoSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.FirehoseSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.MobilitySettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.ProfileLocationSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.RemoteSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.TemporalIdSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.ThroughputSamplingSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.TriggerSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.WifiProviderSettingsResponse;
import com.zalrobex.weplansdk.DataRetentionPolicy;
import com.zalrobex.weplansdk.TriggerAvailability;
import com.zalrobex.weplansdk.CellHintConfig;
import com.zalrobex.weplansdk.SdkConfig;
import com.zalrobex.weplansdk.SensorConfig;
import com.zalrobex.weplansdk.SdkWifiSettings;
import com.zalrobex.weplansdk.RemoteSettingsTiming;
import com.zalrobex.weplansdk.AccountInfoSettings;
import com.zalrobex.weplansdk.FirehoseSettings;
import com.zalrobex.weplansdk.LocationSettingsRepository;
import com.zalrobex.weplansdk.ConnectionSample;
import com.zalrobex.weplansdk.SyncAlarmSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SdkConfigResponse implements SdkConfig {

    /**
     * Each section field is built at construction, so Gson leaves the default in place when the
     * key is missing. When the key is present, Gson replaces the field with a new section object
     * made through that type's no-argument constructor. Within that object, only the keys present
     * in the JSON are overwritten. For example, a reply carrying only
     * {"alarm":{"intervalMinutes":30}} changes just the alarm interval, and the other nine
     * sections and the other alarm values keep their defaults.
     */
    @Expose
    @SerializedName("firehose")
    private final FirehoseSettingsResponse firehose = new FirehoseSettingsResponse();

    @Expose
    @SerializedName("profileMobilityLocation")
    private final ProfileLocationSettingsResponse profileMobilityLocation = new ProfileLocationSettingsResponse();

    @Expose
    @SerializedName("trigger")
    private final TriggerSettingsResponse trigger = new TriggerSettingsResponse();

    @Expose
    @SerializedName("settings")
    private final RemoteSettingsResponse settings = new RemoteSettingsResponse();

    @Expose
    @SerializedName("wifiProvider")
    private final WifiProviderSettingsResponse wifiProvider = new WifiProviderSettingsResponse();

    /**
     * Gson matches the JSON key "alarm" given in SerializedName, not the Java field name
     * alarmSettingsResponse.
     */
    @Expose
    @SerializedName("alarm")
    private final AlarmSettingsResponse alarmSettingsResponse = new AlarmSettingsResponse();

    /**
     * This single "mobility" object backs two getters: getMobilityIntervalSettings reads its
     * "interval" part and getSensorListWindowSettings reads its "sensor" part.
     */
    @Expose
    @SerializedName("mobility")
    private final MobilitySettingsResponse mobilityResponse = new MobilitySettingsResponse();

    @Expose
    @SerializedName("throughputSampling")
    private final ThroughputSamplingSettingsResponse throughputSamplingResponse = new ThroughputSamplingSettingsResponse();

    @Expose
    @SerializedName("data")
    private final DataInfoSettingsResponse dataInfoSettingsResponse = new DataInfoSettingsResponse();

    @Expose
    @SerializedName("temporalId")
    private final TemporalIdSettingsResponse temporalIdResponse = new TemporalIdSettingsResponse();

    @Override
    public SyncAlarmSettings getAlarmSettings() {
        // Returns the held instance itself rather than a copy, as every getter here does, so all
        // callers share one settings object per response.
        return alarmSettingsResponse;
    }

    @Override
    public DataRetentionPolicy getDataInfoSettings() {
        return dataInfoSettingsResponse;
    }

    @Override
    public FirehoseSettings getFirehoseSettings() {
        return firehose;
    }

    @Override
    public CellHintConfig getMobilityIntervalSettings() {
        // Has no field of its own and delegates into the mobility section, so its value follows
        // whatever Gson put under "mobility.interval".
        return mobilityResponse.getMobilityIntervalSettings();
    }

    @Override
    public LocationSettingsRepository.LocationProfileProvider getProfileMobilityLocationSettings() {
        return profileMobilityLocation;
    }

    @Override
    public RemoteSettingsTiming getRemoteSettings() {
        return settings;
    }

    @Override
    public SensorConfig getSensorListWindowSettings() {
        // Also delegates into the mobility section, reading what Gson put under "mobility.sensor".
        return mobilityResponse.getSensorListWindowSettings();
    }

    @Override
    public AccountInfoSettings getTemporalIdSettings() {
        return temporalIdResponse;
    }

    @Override
    public ConnectionSample getThroughputSamplingSettings() {
        return throughputSamplingResponse;
    }

    @Override
    public TriggerAvailability getTrigger() {
        return trigger;
    }

    @Override
    public SdkWifiSettings getWifiProviderSettings() {
        return wifiProvider;
    }

}
