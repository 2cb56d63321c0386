/*
 * Integer codes for reporting periods; get returns UNKNOWN for unlisted codes such as 4.
 */
package com.zalrobex.mythroughput.data.enums

enum class ThroughputPeriod (val type: Int) {
    UNKNOWN(-1),
    DAILY(0),
    WEEKLY(1),
    MONTHLY(2),
    LAST_HOUR(3);

    companion object {
        fun get(type: Int): ThroughputPeriod = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
