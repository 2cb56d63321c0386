/*
 * Ties each bandwidth level to an integer code; fromValue maps a code back, so 7 or any other code
 * no entry uses gives UNKNOWN.
 */
package com.zalrobex.weplansdk

enum class CellBandwidth(private val number: Int) {
    UNKNOWN(-1),
    NONE(0),
    MIN(1),
    MAX(5),
    LOW(2),
    HIGH(4),
    DEFAULT(3),
    UNSPECIFIED(-1000),

    ;

    fun getValue(): Int = number

    companion object {
        fun fromValue(number: Int): CellBandwidth = values().firstOrNull {
            it.getValue() == number
        } ?: UNKNOWN

    }
}
