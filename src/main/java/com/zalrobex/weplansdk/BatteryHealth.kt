/*
 * Maps integer battery health codes to named states with display labels.
 */
package com.zalrobex.weplansdk

enum class BatteryHealth(val code: Int, val label: String) {
    BATTERY_HEALTH_COLD(7, "Cold"),
    BATTERY_HEALTH_DEAD(4, "Dead"),
    BATTERY_HEALTH_GOOD(2, "Good"),
    BATTERY_HEALTH_OVERHEAT(3, "Overheat"),
    BATTERY_HEALTH_OVER_VOLTAGE(5, "OverVoltage"),
    BATTERY_HEALTH_UNKNOWN(1, "Unknown"),
    BATTERY_HEALTH_UNSPECIFIED_FAILURE(6, "UnspecifiedFailure");

    companion object {
        fun fromCode(code: Int): BatteryHealth {
            // Searches the entries in order; a code with no match, such as 0 or 8, falls back to
            // UNKNOWN, the same result as code 1.
            return values().firstOrNull { it.code == code } ?: BATTERY_HEALTH_UNKNOWN
        }
    }
}
