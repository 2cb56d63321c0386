/*
 * Binds the "mobility.interval" part of the SDK configuration and exposes it as CellHintConfig. It
 * holds an enabled flag, a minimum window count for a mobility change, several cell-count and time
 * thresholds, a GPS speed and a distance. Every field starts from DefaultCellHintConfig.INSTANCE,
 * so a partial JSON object changes only the keys it names, and toJsonString delegates formatting
 * to CellHintConfigDefaults.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.CellHintConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MobilityIntervalSettingsResponse implements CellHintConfig {

    @Expose
    @SerializedName("enabled")
    private final boolean isEnabled;

    /**
     * The JSON key is "minWindowMobilityChange", while the interface getter is
     * getMinWindowsForMobilityChange, so renaming either one means keeping the SerializedName
     * value in step.
     */
    @Expose
    @SerializedName("minWindowMobilityChange")
    private final int minWindowMobilityChange;

    @Expose
    @SerializedName("hintMaxTimeCellMinutes")
    private final int hintMaxTimeCellMinutes;

    @Expose
    @SerializedName("hintNeighboringCellsMin")
    private final int hintNeighboringCellsMin;

    @Expose
    @SerializedName("hintCellsMinForInVehicle")
    private final int hintCellsMinForInVehicle;

    @Expose
    @SerializedName("hintCellsMaxForStill")
    private final int hintCellsMaxForStill;

    @Expose
    @SerializedName("hintConcentratedCellsMinForInVehicle")
    private final int hintConcentratedCellsMinForInVehicle;

    /**
     * The only floating-point value here, so the JSON may carry a fraction for it. The other
     * thresholds are bound as ints.
     */
    @Expose
    @SerializedName("triggerLockGpsSpeed")
    private final double triggerLockGpsSpeed;

    @Expose
    @SerializedName("unlockStillLocationDistance")
    private final int unlockStillLocationDistance;

    /**
     * Copies all nine defaults from the shared DefaultCellHintConfig instance. Any key the server
     * leaves out then matches what the default config reports.
     */
    public MobilityIntervalSettingsResponse() {
        CellHintConfig.DefaultCellHintConfig config = CellHintConfig.DefaultCellHintConfig.INSTANCE;
        this.isEnabled = config.isEnabled();
        this.minWindowMobilityChange = config.getMinWindowsForMobilityChange();
        this.hintMaxTimeCellMinutes = config.getHintMaxTimeCellMinutes();
        this.hintNeighboringCellsMin = config.getHintNeighboringCellsMin();
        this.hintCellsMinForInVehicle = config.getHintCellsMinForInVehicle();
        this.hintCellsMaxForStill = config.getHintCellsMaxForStill();
        this.hintConcentratedCellsMinForInVehicle = config.getHintConcentratedCellsMinForInVehicle();
        this.triggerLockGpsSpeed = config.getTriggerLockGpsSpeed();
        this.unlockStillLocationDistance = config.getUnlockStillLocationDistance();
    }

    @Override
    public int getHintCellsMaxForStill() {
        return this.hintCellsMaxForStill;
    }

    @Override
    public int getHintCellsMinForInVehicle() {
        return this.hintCellsMinForInVehicle;
    }

    @Override
    public int getHintConcentratedCellsMinForInVehicle() {
        return this.hintConcentratedCellsMinForInVehicle;
    }

    @Override
    public int getHintMaxTimeCellMinutes() {
        return this.hintMaxTimeCellMinutes;
    }

    @Override
    public int getHintNeighboringCellsMin() {
        return this.hintNeighboringCellsMin;
    }

    @Override
    public int getMinWindowsForMobilityChange() {
        return this.minWindowMobilityChange;
    }

    @Override
    public double getTriggerLockGpsSpeed() {
        return this.triggerLockGpsSpeed;
    }

    @Override
    public int getUnlockStillLocationDistance() {
        return this.unlockStillLocationDistance;
    }

    @Override
    public boolean isEnabled() {
        return this.isEnabled;
    }

    @Override
    public String toJsonString() {
        // Formatting is left to CellHintConfigDefaults.describeJson, which is given this instance
        // and so sees any server-supplied values.
        return CellHintConfig.CellHintConfigDefaults.describeJson(this);
    }
}
