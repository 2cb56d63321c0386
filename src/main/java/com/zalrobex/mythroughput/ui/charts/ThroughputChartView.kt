/*
 * Draws per-bucket throughput as bars, with download above the axis and upload below it, and tints
 * the Wi-Fi and mobile icons. The three public setValues* methods first shape the input into a
 * list of buckets, newest first. When the list's size already matches the requested count, it is
 * used as given. Otherwise they rebuild it from date, using zero-byte entries for missing
 * timestamps. Each then hands the list to setValues, which writes x-axis labels, header texts, bar
 * entries and colors, and passes them to fillData. fillData builds the chart's single data set on
 * the first call and updates it in place afterwards.
 */
package com.zalrobex.mythroughput.ui.charts

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.extensions.dateString
import com.zalrobex.mythroughput.commons.extensions.getThroughput
import com.zalrobex.mythroughput.commons.extensions.weekDay
import com.zalrobex.mythroughput.commons.extensions.withTimeAtStartOfMinuteInterval
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.ConsumptionType
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.utils.date.WeplanDate
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class ThroughputChartView : LinearLayout {

    /**
     * These lazy lookups rely on the constructor having inflated view_barchart into this layout,
     * and the !! throws if an id is absent from that layout.
     */
    private val barChart: BarChart by lazy { findViewById<BarChart>(R.id.chart)!! }

    private val chartMaxValueTextView: TextView by lazy { findViewById<TextView>(R.id.chartMaxValueTextView)!! }
    private val chartMinValueTextView: TextView by lazy { findViewById<TextView>(R.id.chartMinValueTextView)!! }

    private val imageWifi: ImageView by lazy { findViewById<ImageView>(R.id.image_wifi)!! }
    private val imageMobile: ImageView by lazy { findViewById<ImageView>(R.id.image_mobile)!! }

    // X-axis labels of this view, keyed by bar index
    private val chartLabels: MutableMap<Float, String> = mutableMapOf()

    /**
     * Shared by every ThroughputChartView instance. Each setValues call overwrites only keys 0 to
     * n-1, so keys from an earlier, longer series stay in the map.
     */
    companion object {
        // X-axis labels keyed by bar index
        var indexMap: MutableMap<Float, String> = mutableMapOf()
    }


    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * LinearLayout and the lazy findViewById calls can resolve them.
     */
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_barchart, this, true)
    }

    private fun fillData(
        values: ArrayList<BarEntry>,
        colorList: ArrayList<Int>) {
        // Only read in the first-build branch below, so the x-axis text color is chosen once, when
        // the chart's data is first created.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // Once data exists, only the values and colors of data set 0 are swapped, and the chart
        // setup below is not repeated.
        if (barChart.data != null &&
            barChart.data.dataSetCount > 0) {
            val set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            set1.colors = colorList
            // Both notifications are needed: the data recomputes its ranges, and the chart then
            // recomputes its axes before the invalidate below redraws it.
            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
        } else {
            val set1: BarDataSet
            set1 = BarDataSet(values, "")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            // Colors are matched to entries by index, so colorList must follow the same order as
            // values.
            set1.colors = colorList
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            // Bars sit at whole-number x positions, so a width of 0.7 leaves a 0.3 gap between
            // neighbours. In UPLOAD_AND_DOWNLOAD, the positive and negative bars share one x and
            // appear above and below the axis.
            data.barWidth = 0.7f

            barChart.setDrawValueAboveBar(false)
            barChart.setDrawGridBackground(false)
            barChart.setDrawMarkers(false)
            barChart.setDrawBarShadow(false)
            barChart.description.isEnabled = false
            barChart.legend.isEnabled = false
            barChart.setPinchZoom(false)
            // Labels come from this view's chartLabels by bar x value, so they reflect this view's
            // most recent setValues call.
            barChart.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Keys are whole-number indices, so any other axis value gets an empty label.
                    return chartLabels[value] ?: ""
                }
            }
            barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            barChart.xAxis.isEnabled = true
            barChart.xAxis.setDrawGridLines(false)
            barChart.xAxis.setDrawAxisLine(false)
            barChart.axisLeft.isEnabled = false
            barChart.axisRight.isEnabled = false
            barChart.data = data
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    barChart.xAxis.textColor = ContextCompat.getColor(context, R.color.white)
                }
                else -> {
                    barChart.xAxis.textColor = ContextCompat.getColor(context, R.color.black)
                }
            }

        }
        // Runs on both paths so that every call redraws the chart.
        barChart.invalidate()
    }

    /**
     * The max text shows the largest download sum, and the min text shows the largest upload sum,
     * because upload bars are drawn downward. maxOf throws NoSuchElementException on an empty list
     * in every case except UNKNOWN.
     */
    private fun setMaxMinValues(throughputHours: List<Throughput>, consumptionType: ConsumptionType) {
        when (consumptionType) {
            ConsumptionType.DOWNLOAD -> {
                chartMaxValueTextView.text = throughputHours.maxOf { it.bytesInSum }.getThroughput()
                chartMinValueTextView.text = ""
            }
            ConsumptionType.UPLOAD -> {
                chartMaxValueTextView.text = ""
                chartMinValueTextView.text = throughputHours.maxOf { it.bytesOutSum }.getThroughput()
            }
            ConsumptionType.UPLOAD_AND_DOWNLOAD -> {
                chartMaxValueTextView.text = throughputHours.maxOf { it.bytesInSum }.getThroughput()
                chartMinValueTextView.text = throughputHours.maxOf { it.bytesOutSum }.getThroughput()
            }
            ConsumptionType.UNKNOWN -> {
                chartMaxValueTextView.text = ""
                chartMinValueTextView.text = ""
            }
        }
    }

    /**
     * Tints the Wi-Fi and mobile icons: the active network gets date_selected_color and the other
     * gets the inactive color. The inactive color is gray in night mode and disabled_color
     * otherwise.
     */
    private fun setNetworkTypeIcon(networkType: NetworkType) {

        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val datesSelectedColor: Int
        val datesNormalOrDisabledColor: Int

        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                    datesSelectedColor = resources.getColor(R.color.date_selected_color)
                    datesNormalOrDisabledColor = resources.getColor(R.color.disabled_color)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                    datesSelectedColor = resources.getColor(R.color.date_selected_color)
                    datesNormalOrDisabledColor = resources.getColor(R.color.gray)
            }
            else -> {
                    datesSelectedColor = resources.getColor(R.color.date_selected_color)
                    datesNormalOrDisabledColor = resources.getColor(R.color.disabled_color)
            }
        }
        when (networkType) {
            NetworkType.UNKNOWN -> {
                imageWifi.setColorFilter(datesNormalOrDisabledColor, PorterDuff.Mode.SRC_IN)
                imageMobile.setColorFilter(datesNormalOrDisabledColor, PorterDuff.Mode.SRC_IN)
            }
            NetworkType.WIFI -> {
                imageWifi.setColorFilter(datesSelectedColor, PorterDuff.Mode.SRC_IN)
                imageMobile.setColorFilter(datesNormalOrDisabledColor, PorterDuff.Mode.SRC_IN)
            }
            NetworkType.MOBILE -> {
                imageWifi.setColorFilter(datesNormalOrDisabledColor, PorterDuff.Mode.SRC_IN)
                imageMobile.setColorFilter(datesSelectedColor, PorterDuff.Mode.SRC_IN)
            }
            NetworkType.MOBILE_AND_WIFI -> {
                imageWifi.setColorFilter(datesSelectedColor, PorterDuff.Mode.SRC_IN)
                imageMobile.setColorFilter(datesSelectedColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }


    /**
     * With a null list, the method returns before touching the header texts, icons or chart, so
     * they keep their previous content. The list index becomes each bar's x value.
     */
    private fun setValues(throughputHours: List<Throughput>?,
                          throughputPeriod: ThroughputPeriod,
                          consumptionType: ConsumptionType,
                          networkType: NetworkType) {
        // Collects every bar entry, both download values and the negated upload values, in the
        // same order as colorsForValues.
        val valuesDown = ArrayList<BarEntry>()
        val colorsForValues = ArrayList<Int>()
        if (throughputHours == null) {
            return
        }
        setMaxMinValues(throughputHours, consumptionType)
        setNetworkTypeIcon(networkType)
        for (i in throughputHours.indices) {

            val valDown = throughputHours[i].bytesInSum.toFloat()
            val valUp = throughputHours[i].bytesOutSum.toFloat()
            when (throughputPeriod) {
                // Label format depends on the period: "HH:mm" for daily, last-hour and unknown,
                // the weekday's abbreviation string resource for weekly, and day of month "dd" for
                // monthly.
                ThroughputPeriod.DAILY, ThroughputPeriod.UNKNOWN, ThroughputPeriod.LAST_HOUR -> {
                    indexMap[i.toFloat()] = throughputHours[i].timestampHour.dateString("HH:mm")
                }
                ThroughputPeriod.WEEKLY -> {
                    indexMap[i.toFloat()] = context.getString(throughputHours[i].timestampHour.weekDay().abbreviationRef)
                }

                ThroughputPeriod.MONTHLY -> {
                    indexMap[i.toFloat()] = throughputHours[i].timestampHour.dateString("dd")
                }
            }
            // The formatter in fillData reads chartLabels and not indexMap, so each chart keeps
            // its own labels.
            chartLabels[i.toFloat()] = indexMap[i.toFloat()] ?: ""

            // Upload values are drawn below the axis
            when (consumptionType) {
                ConsumptionType.DOWNLOAD -> {
                    valuesDown.add(BarEntry(i.toFloat(), valDown))
                    colorsForValues.add(ContextCompat.getColor(context, R.color.download_color))
                }
                ConsumptionType.UPLOAD -> {
                    // A negative value makes the bar grow downward; for example, bytesOutSum 2048
                    // becomes -2048f.
                    val barEntry = BarEntry(i.toFloat(), valUp * -1)
                    valuesDown.add(barEntry)
                    colorsForValues.add(ContextCompat.getColor(context, R.color.upload_color))
                }
                // Adds two entries per bucket. For example, 3 buckets give 6 entries, with colors
                // alternating download, upload.
                ConsumptionType.UPLOAD_AND_DOWNLOAD -> {
                    valuesDown.add(BarEntry(i.toFloat(), valDown))
                    colorsForValues.add(ContextCompat.getColor(context, R.color.download_color))
                    valuesDown.add(BarEntry(i.toFloat(), valUp * -1))
                    colorsForValues.add(ContextCompat.getColor(context, R.color.upload_color))
                }
                // No entries are added, but labels, header texts and icons are still set, so the
                // chart shows an empty data set.
                ConsumptionType.UNKNOWN -> { }
            }
        }
        fillData(valuesDown, colorsForValues)
    }

    fun setValuesDays(
        throughputDays: List<Throughput>?,
        numberOfBars: Int,
        date: WeplanDate,
        period: ThroughputPeriod,
        consumptionType: ConsumptionType,
        networkType: NetworkType
    ) {
        // A null list never equals numberOfBars, so null input takes the rebuild path and yields
        // numberOfBars zero-byte buckets.
        val result = if (throughputDays?.size == numberOfBars) {
            throughputDays
        } else {
            val throughputList = mutableListOf<Throughput>()
            // i = 0 is the start of date's own day, and each later index is one day earlier. For
            // example, 7 bars cover date's day and the 6 days before it, newest first.
            for (i in 0 until numberOfBars) {
                val days = date.toLocalDate().minusDays(i).withTimeAtStartOfDay().millis
                val throughputForSelectedTimestamp = throughputDays?.firstOrNull {
                    // Matching needs exact timestamp equality, so an entry not stored at the
                    // start-of-day millis is treated as missing.
                    it.timestampHour == days
                }

                // Returns the same first match found above. When nothing matched, a zero-byte
                // entry with Connection.UNKNOWN fills the slot.
                val throughput = throughputForSelectedTimestamp?.let {
                    throughputDays.firstOrNull { it.timestampHour == days }!!
                } ?: ThroughputModel(days,0,0, Connection.UNKNOWN)
                throughputList.add(throughput)
            }
            throughputList.toList()
        }


        setValues(result, period, consumptionType, networkType)
    }

    fun setValuesHours(
        throughputDays: List<Throughput>?,
        numberOfHours: Int,
        date: WeplanDate,
        period: ThroughputPeriod,
        consumptionType: ConsumptionType,
        networkType: NetworkType
    ) {
        // A list of the right size is used unchanged, in the caller's order. Otherwise one bucket
        // per hour is rebuilt from date.
        val result = if (throughputDays?.size == numberOfHours) {
            throughputDays
        } else {
            val throughputList = mutableListOf<Throughput>()
            // Starts at 1, so the hour containing date is left out. For example, with date at
            // 14:25 and 3 hours, the buckets are the hours starting 13:00, 12:00 and 11:00, newest
            // first.
            for (i in 1..numberOfHours) {
                val hours = date
                    .toLocalDate()
                    .minusMinutes(i * 60)
                    .withTimeAtStartOfHour()
                    .millis
                val throughputForSelectedTimestamp = throughputDays?.firstOrNull {
                    it.timestampHour == hours
                }

                // A missing hour becomes a zero-byte ThroughputModel stamped with that hour.
                val throughput = throughputForSelectedTimestamp?.let {
                    throughputDays.firstOrNull { it.timestampHour == hours }!!
                } ?: ThroughputModel(hours,0,0, Connection.UNKNOWN)
                throughputList.add(throughput)

            }
            throughputList.toList()
        }
        setValues(result, period, consumptionType, networkType)
    }

    fun setValuesLastHour(
        throughputDays: List<Throughput>?,
        numberOfHours: Int,
        date: WeplanDate,
        period: ThroughputPeriod,
        consumptionType: ConsumptionType,
        networkType: NetworkType
    ) {
        // numberOfHours is used here as the number of 5-minute slots to build when the given
        // list's size does not match it.
        val result = if (throughputDays?.size == numberOfHours) {
            throughputDays
        } else {
            val throughputList = mutableListOf<Throughput>()
            for (i in 0 until numberOfHours) {
                // Each step moves 5 more minutes back, for example 10 minutes at i = 2. The result
                // is then aligned with withTimeAtStartOfMinuteInterval(5), so stored entries must
                // carry that same aligned timestamp to be found.
                val minutes = date.toLocalDate().minusMinutes(i * 5).millis.withTimeAtStartOfMinuteInterval(5)
                val throughputForSelectedTimestamp = throughputDays?.firstOrNull {
                    it.timestampHour == minutes
                }

                val throughput = throughputForSelectedTimestamp?.let {
                    throughputDays.firstOrNull { it.timestampHour == minutes }!!
                } ?: ThroughputModel(minutes,0,0, Connection.UNKNOWN)
                throughputList.add(throughput)
            }
            throughputList.toList()
        }

        setValues(result, period, consumptionType, networkType)
    }

}
