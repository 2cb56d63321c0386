package com.zalrobex.weplansdk

import java.util.Locale

/**
 * Entries are not declared in code order, and the label parameter is computed but never stored as
 * a property.
 */
enum class ActivityType2(
    val code: Int,
    val id: String,
    val flagged: Boolean = true,
    val label: String = id.lowercase(Locale.ROOT).capitalize().replace("_", " ")
) {

    UNINITIALIZED(-1, "UNINITIALIZED", false),
    IN_VEHICLE(0, "IN_VEHICLE", true),
    ON_BICYCLE(1, "ON_BICYCLE", true),
    ON_FOOT(2, "ON_FOOT", true),
    RUNNING(8, "RUNNING", true),
    STILL(3, "STILL", true),
    TILTING(5, "TILTING", false),
    UNKNOWN(4, "Unknown", false),
    WALKING(7, "WALKING", true);

    override fun toString(): String {
        return id
    }

    companion object ActivityTypeLookup {

        /**
         * Any code without an entry, such as 6, falls back to UNKNOWN instead of throwing.
         */
        fun fromCode(code: Int): ActivityType2 = values().firstOrNull { it.code == code } ?: UNKNOWN

        /**
         * Reads back the label the entities store; the match is exact and case-sensitive, and
         * anything else lands on UNKNOWN through the fallback.
         */
        fun fromLabel(text: String): ActivityType2 = values().firstOrNull { it.label == text } ?: UNKNOWN

        fun getFlaggedTypes(): List<ActivityType2> = values().filter { it.flagged }
    }
}
