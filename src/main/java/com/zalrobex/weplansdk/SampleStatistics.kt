package com.zalrobex.weplansdk

import kotlin.math.sqrt

/**
 * Mean deviation as ping reports it (mdev): the square root of the mean of the squares minus the
 * square of the mean. An empty list gives NaN, like average().
 */
fun List<Double>.mDev(): Double {
    if (isEmpty()) return Double.NaN
    val mean = average()
    val meanOfSquares = sumOf { it * it } / size
    return sqrt(maxOf(0.0, meanOfSquares - mean * mean))
}

/**
 * Population standard deviation of the values; 0.0 for an empty list.
 */
fun List<Long>.standardDeviation(): Double {
    if (isEmpty()) return 0.0
    val mean = average()
    return sqrt(sumOf { (it - mean) * (it - mean) } / size)
}

/**
 * Middle value of the sorted values, the mean of the two middle ones for an even count; 0.0 for
 * an empty list.
 */
fun List<Long>.median(): Double {
    if (isEmpty()) return 0.0
    val sorted = sorted()
    val middle = sorted.size / 2
    return if (sorted.size % 2 == 1) sorted[middle].toDouble()
    else (sorted[middle - 1] + sorted[middle]) / 2.0
}
