/*
 * Maps integer codes to switch kinds; fromCode and fromValue give the same result, with Unknown
 * for any unmatched code.
 */
package com.zalrobex.weplansdk

enum class CellSwitchType(val value: Int, label: String) {
    Unknown(-1, "Unknown"),
    CS(1, "Cell Switch"),
    PS(2, "Packet Switch");

    companion object {
        fun fromValue(value: Int): CellSwitchType = values().firstOrNull { it.value == value } ?: Unknown

        fun fromCode(value: Int): CellSwitchType = fromValue(value)
    }
}
