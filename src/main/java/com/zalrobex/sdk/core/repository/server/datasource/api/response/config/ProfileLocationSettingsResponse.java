package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.utils.location.domain.model.WeplanLocationSettings;
import com.zalrobex.weplansdk.IntensityLevel;
import com.zalrobex.weplansdk.LocationProfileRepository;
import com.zalrobex.weplansdk.LocationSettingsRepository;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's "profileMobilityLocation" section: which intensity level each state gets ("config")
 * and the location request of each level. Starts from DefaultLocationProfileConfig and the
 * repository's default settings per level.
 */
public final class ProfileLocationSettingsResponse implements LocationSettingsRepository.LocationProfileProvider {

    @Expose @SerializedName("config")
    private final ConfigResponse config = new ConfigResponse();

    @Expose @SerializedName("none")
    private final ProfileResponse none = new ProfileResponse(LocationProfileRepository.NoneLocationSettings.INSTANCE);

    @Expose @SerializedName("low")
    private final ProfileResponse low = new ProfileResponse(LocationProfileRepository.LowLocationSettings.INSTANCE);

    @Expose @SerializedName("balanced")
    private final ProfileResponse balanced = new ProfileResponse(LocationProfileRepository.BalancedLocationSettings.INSTANCE);

    @Expose @SerializedName("high")
    private final ProfileResponse high = new ProfileResponse(LocationProfileRepository.PreciseLocationSettings.INSTANCE);

    @Expose @SerializedName("intense")
    private final ProfileResponse intense = new ProfileResponse(LocationProfileRepository.PreciseLocationSettings.INSTANCE);

    @Override
    public LocationSettingsRepository.LocationProfileConfig getConfig() {
        return config;
    }

    @Override
    public WeplanLocationSettings getNoneProfile() {
        return none;
    }

    @Override
    public WeplanLocationSettings getLowProfile() {
        return low;
    }

    @Override
    public WeplanLocationSettings getBalancedProfile() {
        return balanced;
    }

    @Override
    public WeplanLocationSettings getHighProfile() {
        return high;
    }

    @Override
    public WeplanLocationSettings getIntenseProfile() {
        return intense;
    }

    public static final class ConfigResponse implements LocationSettingsRepository.LocationProfileConfig {
        private static final LocationSettingsRepository.LocationProfileConfig DEFAULT =
                LocationSettingsRepository.LocationProfileConfig.DefaultLocationProfileConfig.INSTANCE;

        @Expose @SerializedName("appForeground") private final IntensityLevel appForeground = DEFAULT.getAppForeground();
        @Expose @SerializedName("coverageOff") private final IntensityLevel coverageOff = DEFAULT.getCoverageOff();
        @Expose @SerializedName("coverageNull") private final IntensityLevel coverageNull = DEFAULT.getCoverageNull();
        @Expose @SerializedName("coverageLimited") private final IntensityLevel coverageLimited = DEFAULT.getCoverageLimited();
        @Expose @SerializedName("mobilityUnknown") private final IntensityLevel unknown = DEFAULT.getUnknownProfile();
        @Expose @SerializedName("mobilityStill") private final IntensityLevel still = DEFAULT.getStillProfile();
        @Expose @SerializedName("mobilityWalking") private final IntensityLevel walking = DEFAULT.getWalkingProfile();
        @Expose @SerializedName("mobilityOnFoot") private final IntensityLevel onFoot = DEFAULT.getOnFootProfile();
        @Expose @SerializedName("mobilityInVehicle") private final IntensityLevel inVehicle = DEFAULT.getInVehicleProfile();
        @Expose @SerializedName("mobilityOnBicycle") private final IntensityLevel onBicycle = DEFAULT.getOnBicycleProfile();
        @Expose @SerializedName("mobilityTilting") private final IntensityLevel tilting = DEFAULT.getTiltingProfile();
        @Expose @SerializedName("mobilityRunning") private final IntensityLevel running = DEFAULT.getRunningProfile();

        @Override public IntensityLevel getAppForeground() { return appForeground; }
        @Override public IntensityLevel getCoverageOff() { return coverageOff; }
        @Override public IntensityLevel getCoverageNull() { return coverageNull; }
        @Override public IntensityLevel getCoverageLimited() { return coverageLimited; }
        @Override public IntensityLevel getUnknownProfile() { return unknown; }
        @Override public IntensityLevel getStillProfile() { return still; }
        @Override public IntensityLevel getWalkingProfile() { return walking; }
        @Override public IntensityLevel getOnFootProfile() { return onFoot; }
        @Override public IntensityLevel getInVehicleProfile() { return inVehicle; }
        @Override public IntensityLevel getOnBicycleProfile() { return onBicycle; }
        @Override public IntensityLevel getTiltingProfile() { return tilting; }
        @Override public IntensityLevel getRunningProfile() { return running; }
    }

    /**
     * One level's location request; a value the server leaves out keeps the level's default.
     */
    public static final class ProfileResponse implements WeplanLocationSettings {
        @Expose @SerializedName("minInterval") private final long minInterval;
        @Expose @SerializedName("interval") private final long interval;
        @Expose @SerializedName("maxInterval") private final long maxInterval;
        @Expose @SerializedName("expirationDuration") private final long expirationDuration;
        @Expose @SerializedName("maxElapsedTime") private final long maxElapsedTime;
        @Expose @SerializedName("priority") private final LocationPriority priority;
        @Expose @SerializedName("maxEvents") private final int maxEvents;

        public ProfileResponse() {
            this(WeplanLocationSettings.Default.INSTANCE);
        }

        ProfileResponse(WeplanLocationSettings settings) {
            this.minInterval = settings.getMinIntervalInMillis();
            this.interval = settings.getIntervalInMillis();
            this.maxInterval = settings.getMaxIntervalInMillis();
            this.expirationDuration = settings.getExpirationDurationInMillis();
            this.maxElapsedTime = settings.getMaxElapsedTime();
            this.priority = settings.getPriority();
            this.maxEvents = settings.getMaxEvents();
        }

        @Override public long getMinIntervalInMillis() { return minInterval; }
        @Override public long getIntervalInMillis() { return interval; }
        @Override public long getMaxIntervalInMillis() { return maxInterval; }
        @Override public long getExpirationDurationInMillis() { return expirationDuration; }
        @Override public long getMaxElapsedTime() { return maxElapsedTime; }
        @Override public LocationPriority getPriority() { return priority; }
        @Override public int getMaxEvents() { return maxEvents; }
    }
}
