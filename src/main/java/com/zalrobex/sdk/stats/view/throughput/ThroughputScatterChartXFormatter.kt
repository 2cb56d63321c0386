package com.zalrobex.sdk.stats.view.throughput

import kc.DateTimeFormat
import v4.ValueFormatter

class ThroughputScatterChartXFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // The x value is cast to a long instant and printed as hours:minutes, so any fractional
        // part is discarded.
        return DateTimeFormat.b("HH:mm")
                .g(value.toLong())
    }
}
