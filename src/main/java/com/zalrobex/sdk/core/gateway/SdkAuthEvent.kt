/*
 * Codes for authentication events; get returns the matching entry, or Unknown for a code such as
 * 0.
 */
package com.zalrobex.sdk.core.gateway

enum class SdkAuthEvent(val code: Int) {
    Unknown(-1),
    ApiTokenRefreshed(1),
    AmazonCredentialRefreshed(2);

    companion object {
        fun get(code: Int): SdkAuthEvent {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
