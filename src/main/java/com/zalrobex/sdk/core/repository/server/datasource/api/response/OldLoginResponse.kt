package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of the OAuth password login; the SDK keeps only its refresh token.
 */
class OldLoginResponse {
    @Expose
    @SerializedName("refresh_token")
    private val refreshToken: String? = null

    val rawRefreshToken: String?
        get() = refreshToken
}
