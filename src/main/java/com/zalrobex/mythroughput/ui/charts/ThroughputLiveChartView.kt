/*
 * Draws the last minute of live throughput as a bar chart, with two bars per second, and shows the
 * newest download and upload rates in two text labels. A caller passes a list to setValuesLive,
 * which charts it as given or rebuilds it into sixty one-second points. setValuesLiveChart turns
 * those points into coloured bar entries, and fillData either sets up the chart on first use or
 * swaps the values into its existing data set.
 */
package com.zalrobex.mythroughput.ui.charts

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.extensions.getThroughput
import com.zalrobex.mythroughput.commons.extensions.toMbFloat
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLiveModel
import com.zalrobex.utils.date.WeplanDate
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class ThroughputLiveChartView(context: Context) : LinearLayout(context) {

    /**
     * Looked up on first use, after init has inflated the layout into this view; the !! throws if
     * the layout lacks the id.
     */
    private val barChart: BarChart by lazy { findViewById<BarChart>(R.id.chart)!! }
    private val dwLiveTextView: TextView by lazy { findViewById<TextView>(R.id.dwLiveTextView)!! }
    private val upLiveTextView: TextView by lazy { findViewById<TextView>(R.id.upLiveTextView)!! }

    init {
        // Obtengo el contenedor que deseo rellenar.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_barchart_live, this, true)
    }

    /**
     * few and colors are built in the same order, so each colour is paired with the entry at its
     * index.
     */
    private fun fillData(few : ArrayList<BarEntry>, colors: ArrayList<Int>) {
        val set1: BarDataSet

        when {
            // Later updates reuse the first data set so the one-time styling in the else branch is
            // kept; notifying the data and then the chart makes both recompute their bounds from
            // the new entries.
            barChart.data != null && barChart.data.dataSetCount > 0 -> {
                set1 = ((barChart.data as BarData).getDataSetByIndex(0)) as BarDataSet
                set1.values = few
                set1.colors = colors
                (barChart.data as BarData).notifyDataChanged ()
                barChart.notifyDataSetChanged()
            }

            else -> {
                set1 = BarDataSet(few, "Throughput")

                set1.setDrawValues(false)
                set1.isHighlightEnabled = false
                set1.colors = colors

                val dataSets: ArrayList<IBarDataSet> = ArrayList()
                dataSets.add(set1)

                val data = BarData(dataSets)

                // Bars take 0.7 of each one-unit x step, leaving a gap between seconds.
                data.barWidth = 0.7f

                barChart.setDrawValueAboveBar(false)
                barChart.setDrawGridBackground(false)
                barChart.setDrawMarkers(false)
                barChart.setDrawBarShadow(false)

                // customize description text
                barChart.description.isEnabled = false
                barChart.legend.isEnabled = false

                barChart.setPinchZoom(false)

                // Negative extra offsets shrink the space left around the bars.
                barChart.setExtraOffsets(-20.0f, -10.0f, -20.0f, -10.0f)

                // customize the axis
                val xAxis = barChart.xAxis
                xAxis.isEnabled = false
                val yAxisLeft = barChart.axisLeft
                // hide the left axis
                yAxisLeft.isEnabled = false
                // hide the right axis
                val yAxisRight = barChart.axisRight
                yAxisRight.isEnabled = false

                // set the filled data to chart
                barChart.data = data
            }
        }
        // Runs in both branches so the chart redraws with the new values.
        barChart.invalidate()
    }

    private fun setValuesLiveChart(data: List<ThroughputLive>?) {
        val few = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        // A null list leaves the chart as it was.
        if (data != null) {
            data.forEachIndexed { index: Int, throughputLive: ThroughputLive ->

                val down: Float = throughputLive.bytesIn.toMbFloat()
                val up: Float = throughputLive.bytesOut.toMbFloat()

                // Download is drawn above zero and upload, negated, below it at the same x, so for
                // index 3 with 1.5 down and 0.2 up this adds (3, 1.5) and (3, -0.2).
                few.add(BarEntry(index.toFloat(), down))
                colors.add(ContextCompat.getColor(context, R.color.download_color))

                few.add(BarEntry(index.toFloat(), up*-1))
                colors.add(ContextCompat.getColor(context, R.color.upload_color))
            }

            fillData(few, colors)
        }
    }

    fun setValuesLive(list : List<ThroughputLive>) {
        when {
            // A list of exactly 60 points is charted as given, and its last item feeds the labels.
            list.size == 60 -> { // Por lo general hay medida de todos los segundos.
                setValuesLiveChart(list)
                dwLiveTextView.text = list.last().bytesIn.getThroughput(false)
                upLiveTextView.text = list.last().bytesOut.getThroughput(false)
            }

            // Para el caso de falta de datos.
            else -> {
                // Any other size is rebuilt into a 60-point window matched by whole second, so
                // 12345678 and 12345100 ms both fall in second 12345; the first match wins on
                // duplicates, and each missing second gets a zero-byte point, so even an empty
                // list gives 60 flat bars.
                val extraData = mutableListOf<ThroughputLive>()
                val totalPoints = 60
                for (i in totalPoints - 1 downTo 0) {
                    // i = 59 is 59 s ago and i = 0 is the current second, so extraData runs oldest
                    // first, as the database's list does.
                    val ts = WeplanDate().toLocalDate().minusMillis(i * 1000).millis
                    if (list.firstOrNull { it.timestamp / 1000 == ts / 1000 } != null) {
                        extraData.add(list.firstOrNull { it.timestamp / 1000 == ts / 1000 }!!)
                    } else {
                        extraData.add(ThroughputLiveModel(ts, 0, 0))
                    }
                }
                setValuesLiveChart(extraData.toList())
                dwLiveTextView.text = extraData.toList().last().bytesIn.getThroughput(false)
                upLiveTextView.text = extraData.toList().last().bytesOut.getThroughput(false)
            }
        }
    }
}
