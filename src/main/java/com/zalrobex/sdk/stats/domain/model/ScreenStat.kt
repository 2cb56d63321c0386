/*
 * Screen states keyed by their name; get returns Unknown for any unmatched string.
 */
package com.zalrobex.sdk.stats.domain.model

enum class ScreenStat(val value: String) {
    Unknown("Unknown"),
    On("On"),
    Off("Off");

    companion object {
        fun get(value: String) = values().firstOrNull { it.value == value } ?: Unknown
    }
}
