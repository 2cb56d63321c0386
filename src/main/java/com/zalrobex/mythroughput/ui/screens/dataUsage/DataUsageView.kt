package com.zalrobex.mythroughput.ui.screens.dataUsage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.extensions.getThroughput
import com.zalrobex.mythroughput.commons.extensions.groupByDays
import com.zalrobex.mythroughput.commons.extensions.groupByMinutes
import com.zalrobex.mythroughput.commons.extensions.isCurrentPeriod
import com.zalrobex.mythroughput.commons.extensions.toDailyHours
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.ui.charts.ThroughputLiveChartView

/**
 * Front layer of the summary: period and date selectors, the live chart for the last hour, then
 * the period's bar chart, its total and the list of its slots (an empty-data notice when the
 * period has no rows).
 */
@Composable
fun DataUsageView(viewModel: DataUsageViewModel) {
    val isDarkTheme = isSystemInDarkTheme()
    val period by viewModel.throughputPeriodSelected.observeAsState(ThroughputPeriod.UNKNOWN)
    val dateSelected by viewModel.dateSelected.observeAsState(viewModel.dateSelected.value!!)
    val consumptionType by viewModel.consumptionTypeSelectedLiveData.observeAsState(viewModel.consumptionTypeSelectedLiveData.value!!)
    val networkType by viewModel.networkTypeSelectedLiveData.observeAsState(viewModel.networkTypeSelectedLiveData.value!!)
    val dayStartWeek by viewModel.startWeekDaySelectedLiveData.observeAsState(viewModel.startWeekDaySelectedLiveData.value!!)
    val dayStartMonth by viewModel.startMonthDaySelectedLiveData.observeAsState(viewModel.startMonthDaySelectedLiveData.value!!)
    // The view model replaces throughputList whenever the period, date or a setting changes, and
    // each of those also changes one of the states read above, so this line reads the new one.
    val throughputList by viewModel.throughputList.observeAsState(emptyList())

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(if (isDarkTheme) R.color.chart_background_night else R.color.chart_background))
            .padding(8.dp)
    ) {
        PeriodSelector(viewModel)
        DateSelector(viewModel)
        if (period == ThroughputPeriod.LAST_HOUR) {
            val liveList by viewModel.throughputLiveList.observeAsState(emptyList())
            AndroidView(
                factory = { context -> ThroughputLiveChartView(context) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(20.dp)),
                update = { view -> view.setValuesLive(liveList) }
            )
        }
        if (throughputList.isEmpty()) {
            EmptyData()
        } else {
            Column(modifier = Modifier.height(220.dp)) {
                ThroughputChart(period, throughputList, dateSelected, dayStartWeek, dayStartMonth, consumptionType, networkType)
            }
            val rows = periodRows(viewModel, period, throughputList)
            ThroughputTotal(rows)
            Text(
                text = stringResource(R.string.history_title),
                modifier = Modifier.padding(8.dp),
                fontWeight = FontWeight.Bold
            )
            ThroughputList(rows, isCurrentPeriod(dateSelected))
        }
    }
}

/**
 * One row per slot of the period, newest first, with empty slots filled: 5-minute buckets for the
 * last hour, hours for a day, days for a week or a month.
 */
fun periodRows(viewModel: DataUsageViewModel, period: ThroughputPeriod, list: List<Throughput>): List<Throughput> =
    when (period) {
        ThroughputPeriod.LAST_HOUR -> viewModel.getValuesLastHour(list.groupByMinutes())
        ThroughputPeriod.DAILY -> viewModel.setValuesHours(list.toDailyHours())
        ThroughputPeriod.WEEKLY -> viewModel.getValuesWeeklyDays(list.groupByDays())
        ThroughputPeriod.MONTHLY -> viewModel.setValuesMonthlyDays(list.groupByDays())
        ThroughputPeriod.UNKNOWN -> emptyList()
    }

@Composable
private fun ThroughputTotal(rows: List<Throughput>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.total_title),
            modifier = Modifier.weight(2f),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = rows.sumOf { it.bytesInSum }.getThroughput(),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.download_color)
        )
        Text(
            text = rows.sumOf { it.bytesOutSum }.getThroughput(),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.upload_color)
        )
    }
}

@Composable
private fun EmptyData() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(R.drawable.empty_data), contentDescription = null)
        Text(text = stringResource(R.string.empty_data), modifier = Modifier.padding(top = 8.dp))
    }
}
