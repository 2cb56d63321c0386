/*
 * Holds the user record Gson reads from a server reply: the "appId" string and the
 * "idWeplanAccount" number, read back through two getters.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserResponse {

    /**
     * Stays null when the reply lacks "appId"; likewise idWeplanAccount stays 0 when its key is
     * absent.
     */
    @Expose
    @SerializedName(value = "appId")
    private String appId;

    @Expose
    @SerializedName(value = "idWeplanAccount")
    private int idWeplanAccount;

    public final String getAppId() {
        return appId;
    }

    public final int getIdWeplanAccount() {
        return idWeplanAccount;
    }
}
