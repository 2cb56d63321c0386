/*
 * Connection kinds keyed by integer code, with a lookup from a code and quick checks for three of
 * the kinds.
 */
package com.zalrobex.weplansdk

enum class ConnectionType2(val value: Int) {
    UNKNOWN(-1),
    WIFI(1),
    MOBILE(2),
    ROAMING(3),
    TETHERING(4);

    companion object ConnectionTypeFactory {
        /**
         * Codes with no entry, such as 0, return UNKNOWN.
         */
        fun fromValue(value: Int): ConnectionType2 {
            for (kind in values()) {
                if (kind.value == value) return kind
            }
            return UNKNOWN
        }
    }

    val isUnknown: Boolean
        get() = this == UNKNOWN

    val isWifi: Boolean
        get() = this == WIFI

    val isRoaming: Boolean
        get() = this == ROAMING

}
