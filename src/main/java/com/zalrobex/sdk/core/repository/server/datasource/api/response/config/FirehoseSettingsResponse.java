/*
 * Binds the "firehose" section of the SDK configuration, holding two switches that both default to
 * true: whether syncing may use mobile data ("mobileSync") and whether login can trigger a stream
 * ("loginTrigger").
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.FirehoseSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FirehoseSettingsResponse implements FirehoseSettings {

    @Expose
    @SerializedName("mobileSync")
    private final boolean mobileSync;

    @Expose
    @SerializedName("loginTrigger")
    private final boolean firehoseLoginTrigger;

    /**
     * Both flags start true, so only an explicit false in the JSON turns either one off.
     */
    public FirehoseSettingsResponse() {
        this.mobileSync = true;
        this.firehoseLoginTrigger = true;
    }

    @Override
    public boolean canStreamTriggerLogin() {
        return this.firehoseLoginTrigger;
    }

    @Override
    public boolean canSyncToFirehoseWithMobileData() {
        return this.mobileSync;
    }
}
