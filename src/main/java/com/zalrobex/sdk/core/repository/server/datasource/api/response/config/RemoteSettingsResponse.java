package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.RemoteSettingsTiming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

/**
 * The server's "settings" section, in millis: how often a cell identity is sampled (an hour, which
 * the cell identity repository keeps as its 55-minute default) and how long to wait before asking
 * for the settings again (a day, the remote settings policy's default).
 */
public final class RemoteSettingsResponse implements RemoteSettingsTiming {

    @Expose
    @SerializedName("cellIdentitySampleTime")
    private final long cellIdentitySampleTime = TimeUnit.HOURS.toMillis(1);

    @Expose
    @SerializedName("remoteSettingsDelay")
    private final long remoteSettingsDelay = TimeUnit.DAYS.toMillis(1);

    @Override
    public long getCellIdentitySampleTime() {
        return cellIdentitySampleTime;
    }

    @Override
    public long getRemoteSettingsDelay() {
        return remoteSettingsDelay;
    }
}
