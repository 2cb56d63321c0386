/*
 * Labels y values as whole numbers by truncating toward zero, so 12.9 shows as 12 and -0.5 shows
 * as 0.
 */
package com.zalrobex.sdk.stats.view.throughput

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class ThroughputScatterChartYFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }
}
