/*
 * Hosts the view-based ThroughputChartView inside Compose and feeds it the throughput list,
 * bucketed for the chosen period. The factory creates the view once. The update block runs after
 * that and again on each recomposition with new arguments, and it picks the setter, the bucket
 * count and the end date for each ThroughputPeriod. The configured first day of the week and first
 * day of the month shape the weekly and monthly windows.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.zalrobex.mythroughput.commons.extensions.getDaysMonth
import com.zalrobex.mythroughput.commons.extensions.getEndDayMonth
import com.zalrobex.mythroughput.commons.extensions.groupByDays
import com.zalrobex.mythroughput.commons.extensions.groupByMinutes
import com.zalrobex.mythroughput.commons.extensions.roundToUpInt
import com.zalrobex.mythroughput.commons.extensions.toDailyHours
import com.zalrobex.mythroughput.data.enums.ConsumptionType
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.ui.charts.ThroughputChartView
import com.zalrobex.utils.date.WeplanDate

@Composable
fun ThroughputChart(
    period: ThroughputPeriod,
    throughputList: List<Throughput>,
    dateSelected: WeplanDate,
    dayStartWeek: WeekDays,
    dayStartMonth: Int,
    consumptionType: ConsumptionType,
    networkType: NetworkType
) {
    AndroidView(
        factory = { context ->
            ThroughputChartView(context)
        },
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clip(RoundedCornerShape(20.dp)),
        update = { view ->
            when (period) {
                // Last hour groups samples by minute and anchors to the current time, not
                // dateSelected; its bucket count is what roundToUpInt returns for 60.0 and 5.0.
                ThroughputPeriod.LAST_HOUR -> {
                    view.setValuesLastHour(
                        throughputList.groupByMinutes(),
                        roundToUpInt(60.0, 5.0),
                        WeplanDate().toLocalDate(),
                        period,
                        consumptionType,
                        networkType
                    )
                }
                // Daily uses 24 hourly buckets and passes the start of the day after dateSelected
                // as the end of the range.
                ThroughputPeriod.DAILY -> {
                    view.setValuesHours(
                        throughputList.toDailyHours(),
                        24,
                        dateSelected.toLocalDate().plusDays(1).withTimeAtStartOfDay(),
                        period,
                        consumptionType,
                        networkType
                    )
                }
                // Weekly uses 7 daily buckets; the end date is dateSelected moved forward by the
                // days getDaysToEndWeek derives from its weekday and the configured week start.
                ThroughputPeriod.WEEKLY -> {
                    view.setValuesDays(
                        throughputList.groupByDays(),
                        7,
                        dateSelected.toLocalDate().plusDays(
                            WeekDays.getDaysToEndWeek(dateSelected.dayOfWeek(), dayStartWeek)
                        ),
                        period,
                        consumptionType,
                        networkType
                    )
                }
                ThroughputPeriod.MONTHLY -> {
                    // Monthly takes its bucket count from getDaysMonth for the configured start
                    // day and the selected date, so the count is not fixed.
                    view.setValuesDays(
                        throughputList.groupByDays(),
                        getDaysMonth(dayStartMonth, dateSelected),
                        getEndDayMonth(
                            dayStartMonth,
                            if (dayStartMonth > dateSelected.toLocalDate().dayOfMonth()) {
                                // If the start day is later than the selected day of month, say
                                // start day 15 and a date on the 3rd, that date's cycle began in
                                // the previous month, so the date is moved back one month before
                                // the cycle end is computed.
                                dateSelected.minusMonths(1)
                            } else dateSelected
                        ),
                        period,
                        consumptionType,
                        networkType
                    )
                }
                // UNKNOWN leaves the view showing whatever values it last held.
                ThroughputPeriod.UNKNOWN -> {}
            }
        }
    )
}
