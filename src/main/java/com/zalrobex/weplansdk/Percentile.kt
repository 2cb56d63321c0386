package com.zalrobex.weplansdk

import kotlin.math.ceil
import kotlin.math.floor

/**
 * The [percentile] (0..100) of [values], interpolating linearly between the two closest ranks:
 * for 1, 2, 3, 4 the 50th percentile is 2.5 and the 95th 3.85. An empty list gives 0.
 */
fun percentile(values: List<Float>, percentile: Double): Double {
    if (values.isEmpty()) return 0.0
    val sorted = values.sorted()
    val rank = percentile.coerceIn(0.0, 100.0) / 100.0 * (sorted.size - 1)
    val lower = sorted[floor(rank).toInt()].toDouble()
    val upper = sorted[ceil(rank).toInt()].toDouble()
    return lower + (upper - lower) * (rank - floor(rank))
}
