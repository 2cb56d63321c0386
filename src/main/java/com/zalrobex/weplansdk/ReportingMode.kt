/*
 * Maps integer reporting mode values to constants, and the declaration order does not follow the
 * numeric values.
 */
package com.zalrobex.weplansdk

enum class ReportingMode(val value: Int) {
    UNKNOWN(-1),
    REPORTING_MODE_CONTINUOUS(0),
    REPORTING_MODE_ONE_SHOT(2),
    REPORTING_MODE_ON_CHANGE(1),
    REPORTING_MODE_SPECIAL_TRIGGER(3);

    companion object ReportingModeLookup {

        /**
         * Any value without a match, such as 7, returns UNKNOWN, the same as -1.
         */
        fun fromValue(value: Int): ReportingMode {
            return values().firstOrNull {
                it.value == value
            } ?: UNKNOWN
        }

    }
}
