package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.SensorConfig;
import com.zalrobex.weplansdk.SensorType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "sensor" part of the server's "mobility" section: the window and thresholds of the sensor
 * based mobility detection. Starts from DefaultSensorConfig; sensors arrive as SensorType codes.
 */
public final class SensorListWindowSettingsResponse implements SensorConfig {

    @Expose
    @SerializedName("windowDurationSeconds")
    private final int windowDurationInSeconds;

    @Expose
    @SerializedName("walkingPercentile")
    private final double walkingPercentile;

    @Expose
    @SerializedName("strictStillPercentile")
    private final double strictStillPercentile;

    @Expose
    @SerializedName("softStillPercentile")
    private final double softStillPercentile;

    @Expose
    @SerializedName("sensorDelayMicroSeconds")
    private final int sensorDelayInMicroSeconds;

    @Expose
    @SerializedName("sensorTypes")
    private final List<Integer> sensorTypes = new ArrayList<>();

    public SensorListWindowSettingsResponse() {
        SensorConfig config = SensorConfig.DefaultSensorConfig.INSTANCE;
        this.windowDurationInSeconds = config.getWindowDurationInSeconds();
        this.walkingPercentile = config.getWalkingPercentile();
        this.strictStillPercentile = config.getStrictStillPercentile();
        this.softStillPercentile = config.getSoftStillPercentile();
        this.sensorDelayInMicroSeconds = config.getSensorDelayInMicroSeconds();
        for (SensorType type : config.getSensorTypeList()) {
            sensorTypes.add(type.getCode());
        }
    }

    @Override
    public int getWindowDurationInSeconds() {
        return windowDurationInSeconds;
    }

    @Override
    public double getWalkingPercentile() {
        return walkingPercentile;
    }

    @Override
    public double getStrictStillPercentile() {
        return strictStillPercentile;
    }

    @Override
    public double getSoftStillPercentile() {
        return softStillPercentile;
    }

    @Override
    public int getSensorDelayInMicroSeconds() {
        return sensorDelayInMicroSeconds;
    }

    @Override
    public List<SensorType> getSensorTypeList() {
        List<SensorType> types = new ArrayList<>();
        for (Integer code : sensorTypes) {
            types.add(SensorType.Companion.fromCode(code));
        }
        return types;
    }
}
