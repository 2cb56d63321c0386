/*
 * Maps integer codes to orientation values, with Unknown for any unlisted code.
 */
package com.zalrobex.weplansdk

enum class Orientation(val code: Int) {
    Unknown(-1),
    Portrait(0),
    Landscape(1);

    companion object {
        fun fromCode(code: Int): Orientation {
            return values().firstOrNull { it.code == code } ?: Unknown
        }
    }
}
