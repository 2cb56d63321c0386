/*
 * Groups the "mobility" section of the SDK configuration into two parts: a "sensor" object bound
 * as SensorListWindowSettingsResponse and an "interval" object bound as
 * MobilityIntervalSettingsResponse. Each part is built with its own defaults, so the section stays
 * complete even when the reply omits one of them.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.CellHintConfig;
import com.zalrobex.weplansdk.SensorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MobilitySettingsResponse {

    @Expose
    @SerializedName("sensor")
    private final SensorListWindowSettingsResponse sensorListWindowSettings = new SensorListWindowSettingsResponse();

    @Expose
    @SerializedName("interval")
    private final MobilityIntervalSettingsResponse mobilityIntervalSettingsResponse = new MobilityIntervalSettingsResponse();

    /**
     * Returns the held interval object typed as CellHintConfig. SdkConfigResponse passes it on
     * unchanged through its own getMobilityIntervalSettings.
     */
    public final CellHintConfig getMobilityIntervalSettings() {
        return this.mobilityIntervalSettingsResponse;
    }

    public final SensorConfig getSensorListWindowSettings() {
        return this.sensorListWindowSettings;
    }
}
