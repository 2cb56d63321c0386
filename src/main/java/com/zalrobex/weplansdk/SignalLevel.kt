/*
 * Describes a signal reading by level index, value and its min–max range, and derives from those
 * where the value sits as a percentage.
 */
package com.zalrobex.weplansdk

import kotlin.math.max

interface SignalLevel {

    fun getLevelIndex(): Int
    fun getMinValue(): Int

    fun getMaxValue(): Int

    fun getValue(): Int

    // Position of the value between min and max, as a percentage
    fun getPercentage(): Double {
        val max = getMaxValue().toDouble()
        val min = getMinValue().toDouble()
        val value = getValue().toDouble()

        // The range is floored at 1 to avoid dividing by zero. For example, min -120, max -50 and
        // value -85 give 35/70 = 50%. Values outside the range give results below 0 or above 100.
        return ((value - min) / max(max - min, 1.0)) * 100
    }

    fun getSignalStrength(): Int?

    object NullSignalLevel : SignalLevel {

        override fun getLevelIndex(): Int = -1
        override fun getMinValue(): Int = 0
        override fun getMaxValue(): Int = 0
        override fun getValue(): Int = 0
        // Yields 0.0: every bound is 0, so 0 is divided by the floored range of 1.
        override fun getPercentage(): Double = super.getPercentage()
        override fun getSignalStrength(): Int? = null
    }
}
