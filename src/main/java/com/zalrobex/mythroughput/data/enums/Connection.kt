/*
 * Maps stored integer codes to connection kinds; get returns UNKNOWN for any unmatched code.
 */
package com.zalrobex.mythroughput.data.enums

enum class Connection (val type: Int) {
    UNKNOWN(-1),
    WIFI(1),
    MOBILE(2);

    companion object {
        fun get(type: Int): Connection = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
