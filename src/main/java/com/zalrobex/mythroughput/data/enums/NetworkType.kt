/*
 * Integer codes for network kinds; WIFI is 0 here but 1 in Connection, and unmatched codes give
 * UNKNOWN.
 */
package com.zalrobex.mythroughput.data.enums

enum class NetworkType (val type: Int) {
    UNKNOWN(-1),
    WIFI(0),
    MOBILE(1),
    MOBILE_AND_WIFI(2);

    companion object {
        fun get(type: Int): NetworkType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
