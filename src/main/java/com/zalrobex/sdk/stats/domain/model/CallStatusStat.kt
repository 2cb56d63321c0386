/*
 * Call states keyed by a string, where get matches case-sensitively and returns Unknown for any
 * unmatched value.
 */
package com.zalrobex.sdk.stats.domain.model

enum class CallStatusStat(val value: String) {
    Unknown("Unknown"),
    Idle("Idle"),
    Ringing("Ringing"),
    Offhook("Offhook");

    companion object {
        fun get(value: String): CallStatusStat = values().firstOrNull {
            it.value == value
        } ?: Unknown
    }
}
