package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.utils.date.WeplanDate;
import com.zalrobex.weplansdk.SdkWifiSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's "wifiProvider" section. Starts from SdkWifiSettings.DefaultSettings; the remote
 * database date arrives as epoch millis.
 */
public final class WifiProviderSettingsResponse implements SdkWifiSettings {

    @Expose
    @SerializedName("ipProviderUrls")
    private final List<String> ipProviderUrls;

    @Expose
    @SerializedName("remoteDatabaseTimestamp")
    private final long remoteDatabaseTimestamp;

    @Expose
    @SerializedName("unknownWifiValidDays")
    private final int unknownWifiValidDays;

    @Expose
    @SerializedName("ssidInfo")
    private final boolean ssidInfo;

    public WifiProviderSettingsResponse() {
        SdkWifiSettings settings = SdkWifiSettings.DefaultSettings.INSTANCE;
        this.ipProviderUrls = settings.getIpProviderUrlList();
        this.remoteDatabaseTimestamp = settings.getRemoteDatabaseDate().getMillis();
        this.unknownWifiValidDays = settings.getValidDaysForUnknownWifi();
        this.ssidInfo = settings.isSsidInfoEnabled();
    }

    @Override
    public List<String> getIpProviderUrlList() {
        return ipProviderUrls;
    }

    @Override
    public WeplanDate getRemoteDatabaseDate() {
        return new WeplanDate(remoteDatabaseTimestamp);
    }

    @Override
    public int getValidDaysForUnknownWifi() {
        return unknownWifiValidDays;
    }

    @Override
    public boolean isSsidInfoEnabled() {
        return ssidInfo;
    }
}
