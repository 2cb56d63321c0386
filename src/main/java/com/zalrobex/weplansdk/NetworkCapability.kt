/*
 * Maps integer capability codes to named network capabilities; fromCode returns UNKNOWN for any
 * code with no entry.
 */
package com.zalrobex.weplansdk

enum class NetworkCapability (val code: Int) {
    UNKNOWN (-1),
    MMS (0),
    SUPL (1),
    DUN (2),
    FOTA (3),
    IMS (4),
    CBS (5),
    WIFI_P2P (6),
    IA (7),
    RCS (8),
    XCAP (9),
    EIMS (10),
    NOT_METERED (11),
    INTERNET (12),
    NOT_RESTRICTED (13),
    TRUSTED (14),
    NOT_VPN (15),
    VALIDATED (16),
    CAPTIVE_PORTAL (17),
    NOT_ROAMING (18),
    FOREGROUND (19),
    NOT_CONGESTED (20),
    NOT_SUSPENDED (21),
    /**
     * Codes are not contiguous: 22, 24, 26 to 28, 30 and 31 have no entry, so fromCode(22) returns
     * UNKNOWN.
     */
    MCX (23),
    TEMPORARILY_NOT_METERED (25),
    ENTERPRISE (29),
    HEAD_UNIT (32),
    MMTEL (33),
    PRIORITIZE_LATENCY (34),
    PRIORITIZE_BANDWIDTH (35);

    companion object {
        fun fromCode(code: Int): NetworkCapability = values().find { it.code == code } ?: UNKNOWN
    }
}
