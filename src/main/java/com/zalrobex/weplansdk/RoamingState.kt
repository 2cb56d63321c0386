/*
 * Maps roaming states to two separate codes. Because id and roamingType differ, the two lookups
 * are not interchangeable.
 */
package com.zalrobex.weplansdk

enum class RoamingState(val id: Int, val roamingType: Int, label: String) {
    Unknown(1, -1, "Unknown"),
    NotRoaming(0, 0, "Not Roaming"),
    Domestic(2, 1, "Domestic"),
    International(3, 2, "International");

    companion object {
        /**
         * The state of a ServiceState roaming type, as fromRoamingType.
         */
        fun get(roamingType: Int): RoamingState = fromRoamingType(roamingType)

        /**
         * A linear scan over the four states; an unmatched code gives Unknown. For example,
         * fromRoamingType(1) is Domestic while fromId(1) is Unknown.
         */
        fun fromRoamingType(roamingType: Int): RoamingState {
            values().forEach { type ->
                if (type.roamingType == roamingType) {
                    return type
                }
            }
            return Unknown
        }
        fun fromId(id: Int): RoamingState {
            values().forEach {
                if (it.id == id) {
                    return it
                }
            }

            return Unknown
        }
    }
}
