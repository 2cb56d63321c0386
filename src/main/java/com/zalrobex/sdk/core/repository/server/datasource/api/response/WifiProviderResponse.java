/*
 * Binds the server's answer to a Wi-Fi provider lookup: a success flag, an error label and an
 * optional "ipRange" object describing the ISP and its address range. The IpResult getters turn
 * the raw fields into safe values. A missing range or field becomes "", 0 or "Unknown", and the
 * error text is parsed into an IpResultStatus.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.zalrobex.weplansdk.IpResult;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public final class WifiProviderResponse implements IpResult {

    /**
     * Holds the nested "ipRange" object. Its id arrives under the key "id" and is stored as
     * idIpRange.
     */
    public static final class ProviderInfo {

        @Expose
        @SerializedName(value = "id")
        private int idIpRange;

        @Expose
        @SerializedName(value = "ispName")
        private final String ispName;

        @Expose
        @SerializedName(value = "rangeStart")
        private final String rangeStart;

        @Expose
        @SerializedName(value = "rangeEnd")
        private final String rangeEnd;

        /**
         * Starts the three strings as "" so keys missing from the JSON read as empty, not null.
         * idIpRange keeps 0 when "id" is absent.
         */
        public ProviderInfo() {
            ispName = "";
            rangeStart = "";
            rangeEnd = "";
        }

        public final int getIdIpRange() {
            return idIpRange;
        }

        public final String getIspName() {
            return ispName;
        }

        public final String getRangeEnd() {
            return rangeEnd;
        }

        public final String getRangeStart() {
            return rangeStart;
        }
    }

    @Expose
    @SerializedName(value = "success")
    private boolean success;

    @Expose
    @SerializedName(value = "error")
    private String error;

    @Expose
    @SerializedName(value = "ipRange")
    private ProviderInfo providerInfo;

    /**
     * Returns null when the reply had no "error" key. Otherwise it maps the label through
     * IpResultStatusParser.fromLabel.
     */
    public IpResult.IpResultStatus getError() {
        String errorText = error;
        if (errorText == null) {
            return null;
        }
        return IpResult.IpResultStatus.IpResultStatusParser.fromLabel(errorText);
    }

    /**
     * Falls back to "" both when there is no "ipRange" object and when its rangeEnd is null, for
     * example when the JSON holds an explicit null. getIpRangeStart below follows the same two
     * checks.
     */
    public final String getIpRangeEnd() {
        String end;
        ProviderInfo info = providerInfo;
        String fallback = "";
        if (info != null) {
            String rangeEnd = info.getRangeEnd();
            if (rangeEnd != null) {
                end = rangeEnd;
                return end;
            }
        }
        end = fallback;
        return end;
    }

    public final String getIpRangeStart() {
        String start;
        ProviderInfo info = providerInfo;
        String fallback = "";
        if (info != null) {
            String rangeStart = info.getRangeStart();
            if (rangeStart != null) {
                start = rangeStart;
                return start;
            }
        }
        start = fallback;
        return start;
    }

    /**
     * Always returns "", whatever the reply contained, because no ASN field is bound here.
     */
    @Override
    public String getWifiProviderAsn() {
        return "";
    }

    /**
     * Yields 0 when the reply had no "ipRange"; otherwise it returns the range's "id".
     */
    public final int getWifiProviderId() {
        ProviderInfo providerData = providerInfo;
        return providerData == null ? 0 : providerData.getIdIpRange();
    }

    /**
     * Returns "Unknown" when the range object or its ISP name is null. An empty name from the
     * constructor default is returned as "".
     */
    @Override
    public String getWifiProviderName() {
        ProviderInfo info = providerInfo;
        if (info != null) {
            String ispName = info.getIspName();
            if (ispName != null) {
                return ispName;
            }
        }
        return "Unknown";
    }

    /**
     * Adds nothing of its own and uses the IpResult default implementation.
     */
    @Override
    public boolean hasWifiProviderInfo() {
        return IpResult.super.hasWifiProviderInfo();
    }

    /**
     * False unless the reply carried "success": true, since a missing key leaves the boolean at
     * false.
     */
    @Override
    public boolean isSuccessful() {
        return success;
    }
}
