package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.TriggerAvailability;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's "trigger" section: which extra triggers may start a location or Wi-Fi scan. Both are
 * available unless the server says otherwise.
 */
public final class TriggerSettingsResponse implements TriggerAvailability {

    @Expose
    @SerializedName("scanWifi")
    private final boolean scanWifi;

    @Expose
    @SerializedName("badAccuracy")
    private final boolean badAccuracy;

    public TriggerSettingsResponse() {
        this.scanWifi = true;
        this.badAccuracy = true;
    }

    @Override
    public boolean isScanWifiTriggerAvailable() {
        return scanWifi;
    }

    @Override
    public boolean isBadAccuracyTriggerAvailable() {
        return badAccuracy;
    }
}
