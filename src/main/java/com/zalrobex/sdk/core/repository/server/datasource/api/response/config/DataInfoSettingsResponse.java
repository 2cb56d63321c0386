/*
 * Binds the "data" section of the SDK configuration: whether old data may be deleted ("deleteOld")
 * and for how many days data counts as valid ("validDays"). The values are exposed as
 * DataRetentionPolicy.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.DataRetentionPolicy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DataInfoSettingsResponse implements DataRetentionPolicy {

    @Expose
    @SerializedName(value = "deleteOld")
    private final boolean deleteOldDataEnabled;

    @Expose
    @SerializedName(value = "validDays")
    private final int validDays;

    /**
     * Takes both starting values from DefaultDataRetentionPolicy.DEFAULT, so a reply that omits
     * either key keeps the default policy's value for it.
     */
    public DataInfoSettingsResponse() {
        DataRetentionPolicy.DefaultDataRetentionPolicy policy = DataRetentionPolicy.DefaultDataRetentionPolicy.DEFAULT;
        this.deleteOldDataEnabled = policy.canDeleteOldData();
        this.validDays = policy.getDaysToConsiderDataValid();
    }

    @Override
    public boolean canDeleteOldData() {
        return this.deleteOldDataEnabled;
    }

    @Override
    public int getDaysToConsiderDataValid() {
        return this.validDays;
    }
}
