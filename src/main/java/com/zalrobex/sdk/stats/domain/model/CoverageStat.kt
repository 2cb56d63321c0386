/*
 * Network coverage states with a numeric code, an isOn flag that is true only for the 2G to 5G
 * entries, and a display name. Lookups by code or by name fall back to COVERAGE_UNKNOWN.
 */
package com.zalrobex.sdk.stats.domain.model

enum class CoverageStat(val value: Int, val isOn: Boolean, val readableName: String) {
    COVERAGE_UNKNOWN(-6, false, "Unknown"),
    COVERAGE_SIM_UNAVAILABLE(-7, false, "SimUnavailable"),
    COVERAGE_OFF(-4, false, "Off"),
    COVERAGE_LIMITED(-2, false, "Limited"),
    COVERAGE_NULL(-3, false, "Null"),
    COVERAGE_2G(2, true, "2G"),
    COVERAGE_3G(3, true, "3G"),
    COVERAGE_4G(4, true, "4G"),
    COVERAGE_5G(5, true, "5G")
    ;

    companion object {
        /**
         * The codes are not contiguous. For example, -5, -1, 0 and 1 match no entry, so like any
         * other unlisted value they map to COVERAGE_UNKNOWN.
         */
        fun get(value: Int): CoverageStat {
            return values().firstOrNull {
                it.value == value
            } ?: COVERAGE_UNKNOWN
        }

        fun get(readableName: String): CoverageStat {
            return values().firstOrNull {
                it.readableName == readableName
            } ?: COVERAGE_UNKNOWN
        }
    }
}
