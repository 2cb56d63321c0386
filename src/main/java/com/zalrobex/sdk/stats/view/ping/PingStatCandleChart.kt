/*
 * Draws ping statistics as a candlestick chart with one data set per connection value. setData
 * drops entries without stats, groups the rest by connection and builds each group's candles from
 * latency or jitter figures. An entry's x is its minute of the day divided by multiplier, and the
 * x-axis formatter multiplies back to print an hour:minute label.
 */
package com.zalrobex.sdk.stats.view.ping

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.ping.PingStat
import com.github.mikephil.charting.charts.CandleStickChart
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class PingStatCandleChart : FrameLayout {

    enum class PingElement(val colorResourceId: Int, val label: String) {
        MOBILE(R.color.connection_mobile, "Mobile"),
        WIFI(R.color.connection_wifi, "Wifi"),
        UNKNOWN(R.color.connection_unknown, "Unknown");
    }

    enum class Stat {
        LATENCY, JITTER;
    }

    constructor(context: Context): super(context)

    /**
     * Inflation must happen before the chart is first read, because the lazy lookup searches this
     * frame for R.id.candleChart.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.candle_chart_view, this, true)
    }

    /**
     * This is lazy so the lookup and formatter setup wait until first use, which comes after
     * inflation and after multiplier below has been set.
     */
    private val chart: CandleStickChart by lazy {
        findViewById<CandleStickChart>(R.id.candleChart).apply {
            xAxis.setValueFormatter(object: ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val intValue = value.toInt()
                    // For example, x 38 gives 15*38 = 570, so this part is 9, padded to 09, and
                    // the remainder below is 30, printed as 09:30.
                    val minute = (multiplier*intValue)/60
                    val minuteStr = if(minute < 10) "0$minute" else "$minute"

                    val second = (intValue * multiplier) % 60
                    val secondStr = if(second < 10) "0$second" else "$second"

                    return "$minuteStr:$secondStr"
                }
            })

             // Both y axes share one formatter, and it truncates, so 12.9 shows as 12.
             with(object: ValueFormatter() {
                 override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                     return value.toInt().toString()
                 }
             }) {
                 axisLeft.setValueFormatter(this)
                 axisRight.setValueFormatter(this)
             }

            axisRight.setEnabled(false)

            description.setEnabled(false)

            legend.setEnabled(false)
        }
    }

    // Minutes of the day covered by one x-axis unit
    private val multiplier = 15

    /**
     * Replaces the chart data and redraws. Entries with null stats are filtered out first, and the
     * !! reads in the entry builders depend on that filter. An empty list yields CandleData with
     * no data sets. Grouping is by raw connection, so TETHERING, ROAMING and UNKNOWN become
     * separate sets that share the UNKNOWN label and colour.
     */
    fun setData(pingStatsList: List<PingStat>, stat: Stat = Stat.LATENCY) {
        chart.data = pingStatsList.filter { it.stats != null }
                .groupBy { it.connection }
                .filter { (_, pingStats) -> pingStats.isNotEmpty() }
                .map { (connection, pingStats) ->
                    toCandleDataSet(pingStats,toElement(connection), stat)
                }.let {
                    CandleData(it)
                }
        chart.invalidate()
    }

    /**
     * Styles the set for one connection: the element colour is used for body and shadow, the
     * increasing and decreasing fills are fixed, and value labels are hidden.
     */
    private fun toCandleDataSet(list: List<PingStat>, element: PingElement, stat: Stat): CandleDataSet {
        return list.map { pingStat ->
            when(stat) {
                Stat.LATENCY -> toCandleLatencyEntry(pingStat)
                Stat.JITTER -> toCandleJitterEntry(pingStat)
            }
        }.let {
            CandleDataSet(it, element.label)
        }.apply {
            setColor(ContextCompat.getColor(context, element.colorResourceId))
            setShadowColor(ContextCompat.getColor(context, element.colorResourceId))
            setShadowWidth(1f)
            setIncreasingPaintStyle(Paint.Style.FILL)
            setIncreasingColor(ContextCompat.getColor(context, R.color.coverage_4g))
            setDecreasingPaintStyle(Paint.Style.FILL)
            setDecreasingColor(ContextCompat.getColor(context, R.color.coverage_2g))
            setNeutralColor(Color.CYAN)
            setShadowColorSameAsCandle(true)
            setDrawValues(false)
        }
    }

    /**
     * The shadow spans jitter min to max. The body is a two-unit band around the average with open
     * above close, so avg 20 gives open 21 and close 19, and the decreasing style applies.
     */
    private fun toCandleJitterEntry(pingStat: PingStat): CandleEntry {
        val time = pingStat.date
        val dateTime = time.toLocalDate()
        val xValue = dateTime.minuteOfDay().toFloat()/multiplier

        return CandleEntry(
            xValue.toFloat(),
                pingStat.stats!!.jitter.max.toFloat(),
                pingStat.stats!!.jitter.min.toFloat(),
                pingStat.stats!!.jitter.avg.toFloat() + 1f,
                pingStat.stats!!.jitter.avg.toFloat() - 1f
        )
    }

    /**
     * Builds the same shape from latencyInfo. A 09:30 sample with min 10, max 50 and avg 25 lands
     * at x 38, with shadow 10 to 50 and body 24 to 26.
     */
    private fun toCandleLatencyEntry(pingStat: PingStat): CandleEntry {
        val time = pingStat.date
        val dateTime = time.toLocalDate()
        val xValue = dateTime.minuteOfDay().toFloat()/multiplier

        return CandleEntry(
            xValue.toFloat(),
            pingStat.stats!!.latencyInfo.max.toFloat(),
            pingStat.stats!!.latencyInfo.min.toFloat(),
            pingStat.stats!!.latencyInfo.avg.toFloat() + 1f,
            pingStat.stats!!.latencyInfo.avg.toFloat() - 1f
        )
    }


    /**
     * The when is exhaustive over ConnectionStat, so adding an enum value breaks compilation here
     * until it is mapped.
     */
    private fun toElement(stat: ConnectionStat): PingElement {
        return when(stat) {
            ConnectionStat.TETHERING, ConnectionStat.UNKNOWN, ConnectionStat.ROAMING -> PingElement.UNKNOWN
            ConnectionStat.WIFI -> PingElement.WIFI
            ConnectionStat.MOBILE -> PingElement.MOBILE
        }
    }
}
