/*
 * Treats an x value as epoch milliseconds and prints it as an hour:minute label in the default
 * time zone.
 */
package com.zalrobex.sdk.stats.view.throughput

import org.joda.time.format.DateTimeFormat
import com.github.mikephil.charting.formatter.ValueFormatter

class ThroughputScatterChartXFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return DateTimeFormat.forPattern("HH:mm")
                .print(value.toLong())
    }
}
