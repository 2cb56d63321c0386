package com.zalrobex.weplansdk

/**
 * Network categories keyed by a numeric code. fromCode returns the matching constant, or Unknown
 * for any unrecognised code.
 */
enum class NetworkType3(val code: Int, description: String) {
    Unknown(-1, "Unknown"),
    WWAN(1, "Wireless Wide Area Networks (Cellular)"),
    WLAN (2, "Wireless Local Area Networks (Wifi)");

    companion object NetworkTypeCompreanion {
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: Unknown
    }
}
