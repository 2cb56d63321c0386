/*
 * Call states, each with a numeric code and a label, and a lookup from a code back to its state.
 */
package com.zalrobex.weplansdk

enum class CallState2(val value: Int,
                                val label: String) {
    Unknown(-1, "Unknown"),
    Idle(0, "Idle"),
    Ringing(1, "Ringing"),
    Offhook(2, "Offhook");

    companion object CallStateFactory {

        /**
         * Scans every entry; a code with no match, such as 7, returns Unknown instead of failing.
         */
        fun fromValue(value: Int): CallState2 {
            for (reason in values()) {
                if (reason.value == value) return reason
            }
            return Unknown
        }
    }
}
