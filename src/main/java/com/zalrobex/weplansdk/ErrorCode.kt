/*
 * Maps error code strings to ErrorCode constants and back.
 */
package com.zalrobex.weplansdk

enum class ErrorCode(val code: String) {
    UNKNOWN("Unknown"),
    BAD_REQUEST_EXCEPTION("BadRequestException"),
    UNAUTHORIZED("Unauthorized"),
    BAD_NETWORK_COUNTRY_ISO("BadNetworkCountryIso"),
    UNREACHABLE_HOST("UnreachableHost"),
    ABORTED("Aborted"),
    SDK_TIMEOUT("SdkTimeout"),
    JSON_SERIALIZATION_ERROR("JsonSerializationError"),
    DATA_LIMIT("DataLimit");

    companion object {
        /**
         * Matches the exact, case-sensitive string; null or any unmatched text, such as
         * "sdkTimeout", yields UNKNOWN.
         */
        fun fromCode(code: String?): ErrorCode {
            return values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
