/*
 * Builds the sticky section header for a data-usage list. It inflates one header layout and shows
 * a network summary's total time, mobile consumption and Wi-Fi consumption. It also passes
 * per-carrier layers to two stacked bar views, one sized by duration in milliseconds and one by
 * mobile bytes. Hourly and Daily differ only in how they write the summary date into the shared
 * date text, and both call the base bind first. Tapping the header hands the bound summary to the
 * callback, which does nothing by default.
 */
package com.zalrobex.sdk.stats.view.data

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.view.NetworkOperatorInfoSpain
import com.zalrobex.sdk.stats.view.utils.HorizontalStackedCustomView
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter
import java.util.Locale

internal abstract class GlobalDataUsageHeader(
    private val parent: ViewGroup,
    private val view: View,
    val callback: (GlobalDataUsageNetworkSummary) -> Unit
) : SectioningAdapter.HeaderViewHolder(view) {

    /**
     * Left visible so subclasses can fill it after the base bind. The !! lookups throw at
     * construction if the inflated layout lacks any of these ids.
     */
    val textView: TextView = view.findViewById<TextView>(R.id.dateTextView)!!

    private val totalDuration: TextView = view.findViewById<TextView>(R.id.totalTimeDuration)!!
    private val totalMobileConsumption: TextView = view.findViewById<TextView>(R.id.totalMobileConsumption)!!
    private val totalWifiConsumption: TextView = view.findViewById<TextView>(R.id.totalWifiConsumption)!!
    private val timeHorizontalStackedCustomView: HorizontalStackedCustomView =
        view.findViewById<HorizontalStackedCustomView>(R.id.timeStackedCustomView)!!

    private val dataHorizontalStackedCustomView: HorizontalStackedCustomView =
        view.findViewById<HorizontalStackedCustomView>(R.id.dataStackedCustomView)!!

    private fun getColor(stat: CellIdentityStat) = stat.networkOperator?.let {
        NetworkOperatorInfoSpain.getByNetworkOperator(it).colorInt
    } ?: Color.TRANSPARENT

    /**
     * Produces one layer per carrier entry, in list order, coloured by the operator lookup and
     * sized by mobile bytes. A carrier with no mobile traffic gets a segment of 0.
     */
    private fun getDataLayerCarrierInfo(summary: GlobalDataUsageNetworkSummary) =
        summary.carrierInfoList.map {
            val color = NetworkOperatorInfoSpain.getByNetworkOperator(it.operator).colorInt
            CustomCarrierInfoLayer(color, it.mobileConsumption.bytes)
        }

    /**
     * Converts dp to pixels, truncating toward zero. For example, 36 dp at density 2.0 gives 72,
     * and at density 1.5 gives 54.
     */
    private fun getPixels(context: Context, dp: Int): Int {
        val density: Float = context.getResources().getDisplayMetrics().density
        val pixels = (dp * density).toInt()

        return pixels
    }

    /**
     * Uses the same colour lookup as the data layers, so each carrier keeps its colour across both
     * bars, but sizes each layer by duration in milliseconds.
     */
    private fun getTimeLayerCarrierInfo(summary: GlobalDataUsageNetworkSummary) =
        summary.carrierInfoList.map {
            val color = NetworkOperatorInfoSpain.getByNetworkOperator(it.operator).colorInt
            CustomCarrierInfoLayer(color, it.duration.millis)
        }

    open fun bind(summary: GlobalDataUsageNetworkSummary) {
        totalDuration.text =
            " ${summary.totalDuration.toComplexReadableTime()}"
        totalMobileConsumption.text = " ${summary.totalMobileConsumption.toDecimalString()}"
        totalWifiConsumption.text = " ${summary.totalWifiConsumption.toDecimalString()}"

        // Both bars get the parent's current width minus 36 dp. With a 1080 px parent at density
        // 3.0, that is 1080 - 108 = 972 px.
        val totalGraphWidth = parent.width - getPixels(parent.context, 36)

        timeHorizontalStackedCustomView.setRawData(getTimeLayerCarrierInfo(summary), totalGraphWidth)
        dataHorizontalStackedCustomView.setRawData(getDataLayerCarrierInfo(summary), totalGraphWidth)

        // The listener is set again on every bind, so a recycled header reports the summary it
        // currently shows, not an earlier one.
        view.setOnClickListener { callback(summary) }
    }

    class Hourly(
        parent: ViewGroup,
        callback: (GlobalDataUsageNetworkSummary) -> Unit = { }
    ) : GlobalDataUsageHeader(
        parent = parent,
        view = LayoutInflater.from(parent.context).inflate(R.layout.global_data_usage_header, parent, false),
        callback = callback
    ) {
        // Prints the 24-hour hour and minute of the summary's millis, using Joda's default time
        // zone.
        private fun formatAsHour(date: WeplanDate): String {
            val dt = date.millis
            return DateTimeFormat.forPattern("HH:mm").print(dt)
        }

        override fun bind(summary: GlobalDataUsageNetworkSummary) {
            super.bind(summary)
            textView.text = formatAsHour(summary.date)
        }
    }

    class Daily(
        parent: ViewGroup,
        callback: (GlobalDataUsageNetworkSummary) -> Unit = { }
    ) : GlobalDataUsageHeader(
        parent = parent,
        view = LayoutInflater.from(parent.context).inflate(R.layout.global_data_usage_header, parent, false),
        callback = callback
    ) {
        // Gives the full weekday name, a two-digit day and the full month name, upper-cased with
        // the default locale so case rules follow the device language.
        private fun formatAsDay(date: WeplanDate): String {
            val dt = date.millis
            val formattedDay = DateTimeFormat.forPattern("EEEE dd MMMM").print(dt)
            return formattedDay.uppercase(Locale.getDefault())
        }

        override fun bind(summary: GlobalDataUsageNetworkSummary) {
            super.bind(summary)
            textView.text = formatAsDay(summary.date)
        }
    }

    /**
     * Lets a colour and a segment length serve as a stacked-view layer.
     */
    class CustomCarrierInfoLayer(
        override val color: Int,
        override val segment: Long
    ) : HorizontalStackedCustomView.Layer
}
