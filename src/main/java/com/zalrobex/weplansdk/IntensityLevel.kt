/*
 * Intensity levels, each tied to a lowercase string. fromValue needs an exact, case-sensitive
 * match and falls back to BALANCED.
 */
package com.zalrobex.weplansdk

enum class IntensityLevel(val value: String) {
    NONE(value = "none"),
    LOW(value = "low"),
    BALANCED(value = "balanced"),
    HIGH(value = "high"),
    INTENSE(value = "intense");

    companion object {
        fun fromValue(value: String): IntensityLevel =
            values().firstOrNull { it.value == value } ?: BALANCED
    }
}
