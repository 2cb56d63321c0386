/*
 * Lists network error kinds by integer code, each flagged as retryable or not.
 */
package com.zalrobex.weplansdk

enum class NetworkErrorType(val code: Int, val retryable: Boolean = false) {
    SDK_TIMEOUT(1, true),
    JSON_SERIALIZATION_ERROR(2, true),

    /**
     * Negative codes take the default retryable = false, so only the two positive codes above are
     * retryable.
     */
    UNKNOWN(-1),
    HOST_LOOKUP(-2),
    UNSUPPORTED_AUTH_SCHEME(-3),
    AUTHENTICATION(-4),
    PROXY_AUTHENTICATION(-5),
    CONNECT(-6),
    IO(-7),
    TIMEOUT(-8),
    REDIRECT_LOOP(-9),
    UNSUPPORTED_SCHEME(-10),
    FAILED_SSL_HANDSHAKE(-11),
    BAD_URL(-12),
    FILE(-13),
    FILE_NOT_FOUND(-14),
    TOO_MANY_REQUESTS(-15),
    UNSAFE_RESOURCE(-16);

    companion object {
        fun fromCode(code: Int): NetworkErrorType {
            // An unlisted code, such as 3, maps to UNKNOWN (-1).
            return values().firstOrNull { it.code == code } ?: NetworkErrorType.UNKNOWN
        }
    }
}
