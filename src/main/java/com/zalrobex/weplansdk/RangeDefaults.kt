package com.zalrobex.weplansdk

object RangeDefaults {
    /**
     * Every Int: the range a signal falls in when no threshold range matches it.
     */
    val fullRange: IntRange = IntRange(Int.MIN_VALUE, Int.MAX_VALUE)
}
