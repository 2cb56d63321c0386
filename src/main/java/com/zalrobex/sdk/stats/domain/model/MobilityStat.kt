package com.zalrobex.sdk.stats.domain.model

/**
 * Activity states with a display name and an isValid flag that defaults to true. UNINITIALIZED,
 * TILTING and UNKNOWN are the only states flagged as invalid.
 */
enum class MobilityStat(val readableName: String, val isValid: Boolean = true) {
    UNINITIALIZED("Uninitialized", false),
    IN_VEHICLE("InVehicle"),
    ON_BICYCLE("OnBicycle"),
    ON_FOOT("OnFoot"),
    RUNNING("Running"),
    STILL("Still"),
    TILTING("Tilting", false),
    UNKNOWN("Unknown", false),
    WALKING("Walking");

    override fun toString(): String = readableName

    companion object {
        /**
         * Matches on readableName, the same text that toString returns, so get(x.toString()) gives
         * back x. Any unmatched text gives UNKNOWN.
         */
        fun get(text: String): MobilityStat {
            return values().firstOrNull {
                it.readableName == text
            } ?: UNKNOWN
        }

        /**
         * Returns the six valid states in declaration order.
         */
        fun getValidList(): List<MobilityStat> {
            return values().filter {
                it.isValid
            }
        }
    }
}
