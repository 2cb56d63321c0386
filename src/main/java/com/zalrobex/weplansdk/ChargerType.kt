/*
 * Maps an integer charger code to a labelled constant: 1, 2 and 4 give AC, USB and wireless, and
 * any other code gives UNKNOWN.
 */
package com.zalrobex.weplansdk

enum class ChargerType(private val code: Int, private val label: String) {

    UNKNOWN(-1, "Unknown"),
    AC(1, "AC"),
    USB(2, "USB"),
    WIRELESS(4, "WIRELESS");

    internal companion object {
        /**
         * Scans values() in order, so 3 matches nothing and returns UNKNOWN.
         */
        fun Int.toChargerType(): ChargerType {
            ChargerType.values().forEach {
                if (it.getCode() == this) return it
            }
            return ChargerType.UNKNOWN
        }
    }

    fun getLabel(): String = label

    fun getCode(): Int = code
}
