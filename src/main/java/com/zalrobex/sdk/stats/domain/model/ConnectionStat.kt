/*
 * Connection types with an integer code and a display name. Each can be looked up by an exact
 * match, and any unmatched code or name yields UNKNOWN.
 */
package com.zalrobex.sdk.stats.domain.model

enum class ConnectionStat(val type: Int, val readableName: String) {
    UNKNOWN(-1, readableName = "Unknown"),
    WIFI(1, "Wifi"),
    MOBILE(2, "Mobile"),
    ROAMING(3, "Roaming"),
    TETHERING(4, "Tethering")
    ;

    companion object {
        /**
         * For example, get(3) gives ROAMING, while get(0) matches nothing and gives UNKNOWN.
         */
        fun get(type: Int): ConnectionStat {
            return values().firstOrNull {
                it.type == type
            } ?: UNKNOWN
        }

        fun get(readableName: String): ConnectionStat {
            return values().firstOrNull {
                it.readableName == readableName
            } ?: UNKNOWN
        }
    }
}
