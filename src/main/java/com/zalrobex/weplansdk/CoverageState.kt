/*
 * Models coverage states as negative codes with labels, and translates ServiceState registration
 * numbers from 0 to 3 into those states.
 */
package com.zalrobex.weplansdk

enum class CoverageState(val code: Int, isOn: Boolean, val label: String) {
    COVERAGE_SIM_UNAVAILABLE(-7, false, "SIM_UNAVAILABLE"),
    COVERAGE_UNKNOWN(-6, false, "UNKNOWN"),
    COVERAGE_ON(-5, true, "ON"),
    COVERAGE_OFF(-4, false, "OFF"),
    COVERAGE_NULL(-3, false, "NULL"),
    COVERAGE_LIMITED(-2, false, "LIMITED");

    companion object {
        private val allCoverageListValues by lazy { CoverageState.values().toList() }

        /**
         * The coverage of a ServiceState registration state (0 to 3), as fromCode.
         */
        fun get(registrationState: Int): CoverageState = fromCode(registrationState)

        /**
         * Takes registration numbers, not the enum's own codes. For example, fromCode(2) is
         * COVERAGE_LIMITED, but fromCode(-2) and any other value outside 0 to 3 fall back to
         * COVERAGE_UNKNOWN. COVERAGE_SIM_UNAVAILABLE is never returned from here.
         */
        fun fromCode(code: Int): CoverageState = when (code) {
            0 -> COVERAGE_ON
            1 -> COVERAGE_NULL
            2 -> COVERAGE_LIMITED
            3 -> COVERAGE_OFF
            else -> COVERAGE_UNKNOWN
        }
    }
}
