/*
 * Derives aggregate statistics from a list of signal levels, recomputed on every read;
 * implementers supply only cells.
 */
package com.zalrobex.weplansdk

import kotlin.math.max

interface CellSummary {
    val cells: List<SignalLevel>

    val count: Int
        get() = cells.size

    /**
     * Dividing by max(1, size) makes an empty list give 0.0 instead of NaN.
     */
    val averageValue: Double
        get() = cells.sumOf { it.getPercentage() } / max(1, cells.size).toDouble()

    val maxLevel: Int?
        get() = cells.maxByOrNull { it.getMaxValue() }?.getMaxValue()

    val minLevel: Int?
        get() = cells.minByOrNull { it.getMinValue() }?.getMinValue()

    val averageLevel: Double?
        get() = cells.mapNotNull { it.getSignalStrength() }
            .takeIf { it.isNotEmpty() }
            ?.average()

    object Empty: CellSummary {
        override val cells: List<SignalLevel> = emptyList()
    }
}
