/*
 * Maps integer codes to selection modes; any code without a match, such as 0 or -5, yields Random.
 */
package com.zalrobex.weplansdk

enum class SelectionMode(val value: Int) {
    Random(1),
    LesserPing(2);

    companion object {
        fun fromValue(value: Int): SelectionMode {
            return SelectionMode.values().firstOrNull { it.value == value } ?: Random
        }
    }
}
