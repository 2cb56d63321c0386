/*
 * Maps integer battery status codes to named values; fromValue returns UNKNOWN for any code not
 * listed, such as 0 or 6.
 */
package com.zalrobex.weplansdk

enum class BatteryStatus(val value: Int, val label: String) {
    UNKNOWN(1, "Unknown"),
    CHARGING(2, "Charging"),
    DISCHARGING(3, "Discharging"),
    NOT_CHARGING(4, "NotCharging"),
    FULL(5, "Full");

    companion object {
        fun fromValue(value: Int): BatteryStatus {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
