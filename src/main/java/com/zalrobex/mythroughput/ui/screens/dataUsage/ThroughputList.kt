/*
 * Renders a scrolling list of throughput entries, one row per entry showing a time label with
 * download and upload totals. ThroughputList feeds each entry and its position to
 * ThroughputListItem, which reads the selected period from DataUsageViewModel to choose the label
 * format. When the list belongs to the current period, the entry at position 0 is drawn inside a
 * bordered card. The list scrolls itself to the top whenever the timestamp of its final element
 * changes.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.extensions.dateString
import com.zalrobex.mythroughput.commons.extensions.getThroughput
import com.zalrobex.mythroughput.commons.extensions.weekDay
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.domain.throughput.Throughput

/**
 * The caller decides through isCurrentPeriod whether the entry at index 0 gets the highlighted
 * card; the composable itself never compares dates.
 */
@Composable
fun ThroughputList(
    list: List<Throughput>,
    isCurrentPeriod: Boolean,
) {


    // The list state is remembered here so the effect below can scroll the same LazyColumn.
    val listState = rememberLazyListState()

    LazyColumn(
        state = listState
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

            }
        }
        // The index passed on counts from 0 within the given list, not within the LazyColumn, so
        // the header item does not shift it.
        itemsIndexed(list.toList()) { index, item ->
            ThroughputListItem(
                item = item,
                index = index,
                isCurrentPeriod = isCurrentPeriod,
            )
        }

    }

    // Scroll back to the top whenever the latest entry changes
    if (list.isNotEmpty()) {
        val lastItem = list.last()
        // The effect restarts only when the final element's timestampHour changes; it also runs
        // once when a non-empty list first composes, and an empty list starts no effect.
        LaunchedEffect(key1 = lastItem.timestampHour) {
            listState.animateScrollToItem(0)
        }
    }
}

/**
 * Each row fetches the view model by default, so every item reads the same selected period instead
 * of taking it as a parameter.
 */
@Composable
fun ThroughputListItem(
    item: Throughput,
    index: Int,
    isCurrentPeriod: Boolean,
    viewModel: DataUsageViewModel = hiltViewModel()
) {


    // Switches the card background and border between night and day colour resources.
    val isNight = isSystemInDarkTheme()
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {

        // The `!!` makes a null selected period throw, so a period must be set before any row
        // composes.
        val period = viewModel.throughputPeriodSelected.value!!

        val date = when(period) {
            // Short periods show the hour and minute, for example 14:05.
            ThroughputPeriod.LAST_HOUR,
            ThroughputPeriod.DAILY -> {
                item.timestampHour.dateString("HH:mm")
            }

            ThroughputPeriod.WEEKLY,
            ThroughputPeriod.MONTHLY -> {
                // Longer periods combine the localised weekday name with the two-digit day, giving
                // a label like "<weekday>, 07".
                val weekDay = item.timestampHour.weekDay()
                val day = item.timestampHour.dateString("dd")
                stringResource(id = weekDay.stringRef) + ", $day"
            }

            // UNKNOWN falls back to a string resource so date is still always a String.
            ThroughputPeriod.UNKNOWN -> {
                stringResource(id = R.string.empty_string)
            }
        }
        // The first entry of the current period is highlighted
        if(index == 0 && isCurrentPeriod) {
            Card(
                shape = RoundedCornerShape(16.dp),
                backgroundColor = colorResource(id = if(isNight) R.color.chart_background_night else R.color.yellow_light),
                border = BorderStroke(2.dp, colorResource(id = if(isNight) R.color.period_selected_color_night else R.color.period_selected_color)),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 2:1:1 weights give the date half the width and each throughput a
                    // quarter, matching the plain branch so columns line up.
                    Row(
                        modifier = Modifier.weight(2f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = date,
                        )

                    }

                    // Incoming bytes are formatted through getThroughput in the download colour;
                    // the outgoing text below uses the upload colour.
                    Text(
                        text = item.bytesInSum.getThroughput(),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = R.color.download_color)
                    )
                    Text(
                        text = item.bytesOutSum.getThroughput(),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = R.color.upload_color)
                    )

                }
            }
        } else {
            // Non-highlighted rows use the same padding and weights but no card or border.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = date,
                    modifier = Modifier.weight(2f)
                )

                Text(
                    text = item.bytesInSum.getThroughput(),
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.download_color)
                )
                Text(
                    text = item.bytesOutSum.getThroughput(),
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.upload_color)
                )

            }
        }
    }
}
