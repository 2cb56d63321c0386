package com.zalrobex.sdk.stats.view.ping

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.ping.PingStat
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.view.BaseStatsActivity
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat

/**
 * The ping screen: per day, the latency candles of the day's pings by connection, then one row
 * per ping (newest first).
 */
class PingActivity : BaseStatsActivity<PingStat, PingActivity.PingAdapter>() {

    override fun getTitleResource(): Int = R.string.stat_ping

    override fun createDailySummaryView(): DailySummaryView<PingStat, PingAdapter> = PingDailyView(this)

    class PingDailyView(context: Context) : DailySummaryView<PingStat, PingAdapter>(context) {

        override fun getAdapter(aggregationSection: Aggregation, dataList: List<PingStat>) = PingAdapter(dataList)

        override fun getData(
            aggregationGlobal: Aggregation,
            aggregationSection: Aggregation,
            date: WeplanDate,
            callback: (List<PingStat>) -> Unit
        ) {
            doAsync {
                val interval = aggregationGlobal.getInterval(date)
                val pings = SdkStatsRoomDatabaseFactory.get(context).pingDao
                    .getByDateInterval(interval.startDateTime, interval.endDateTime)
                    .sortedByDescending { it.date.millis }
                uiThread { callback(pings) }
            }
        }
    }

    class PingAdapter(private val pings: List<PingStat>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = pings.size + 1

        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(if (viewType == 0) PingStatCandleChart(parent.context) else TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            if (view is PingStatCandleChart) {
                view.setData(pings)
            } else {
                val ping = pings[position - 1]
                (view as TextView).text = "${DateTimeFormat.forPattern("HH:mm").print(ping.date.millis)} ${ping.url} " +
                    (ping.stats?.let { "${it.latencyInfo.avg}ms (jitter ${it.jitter.avg}ms, loss ${it.packetInfo.loss}%)" } ?: ping.error ?: "")
            }
        }
    }
}
