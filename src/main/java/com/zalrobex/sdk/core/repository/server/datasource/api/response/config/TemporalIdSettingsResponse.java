package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.AccountInfoSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's "temporalId" section: how many days a temporal id stays valid and whether the real
 * account info may be sent. Starts from DefaultAccountInfoSettings.
 */
public final class TemporalIdSettingsResponse implements AccountInfoSettings {

    @Expose
    @SerializedName("validDays")
    private final int validDays;

    @Expose
    @SerializedName("realAccountInfo")
    private final boolean realAccountInfo;

    public TemporalIdSettingsResponse() {
        AccountInfoSettings settings = AccountInfoSettings.DefaultAccountInfoSettings.INSTANCE;
        this.validDays = settings.getValidDays();
        this.realAccountInfo = settings.isRealAccountInfoEnabled();
    }

    @Override
    public int getValidDays() {
        return validDays;
    }

    @Override
    public boolean isRealAccountInfoEnabled() {
        return realAccountInfo;
    }
}
