/*
 * Shows a row of four period tabs (last hour, daily, weekly, monthly) bound to DataUsageViewModel.
 * PeriodSelector observes the selected period and passes it, with the system dark-theme flag, to
 * each PeriodItem. A tap calls setPeriodSelected, and the change comes back through the LiveData
 * to recolour the tabs. PeriodItem keeps no state and picks its colours only from whether its
 * period equals the selected one.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod

@Composable
fun PeriodSelector(viewModel: DataUsageViewModel = viewModel()) {
    // Read once here and handed to every item, so all four tabs colour themselves from the same
    // theme value.
    val isDarkTheme = isSystemInDarkTheme()
    // observeAsState starts from the LiveData's current value, which may be null; while it is null
    // no tab matches, so all four draw unselected.
    val selectedPeriod by viewModel.throughputPeriodSelected.observeAsState()

    Row(
        modifier = Modifier
            .height(50.dp)
            .padding(4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every item gets weight 1f, so the four tabs share the row width equally whatever the
        // length of their titles.
        PeriodItem(
            stringResource(R.string.last_hour_title),
            ThroughputPeriod.LAST_HOUR,
            selectedPeriod,
            isDarkTheme,
            onClick = { viewModel.setPeriodSelected(ThroughputPeriod.LAST_HOUR) },
            modifier = Modifier.weight(1f)
        )
        PeriodItem(
            stringResource(R.string.daily_title),
            ThroughputPeriod.DAILY,
            selectedPeriod,
            isDarkTheme,
            onClick = { viewModel.setPeriodSelected(ThroughputPeriod.DAILY) },
            modifier = Modifier.weight(1f)
        )
        PeriodItem(
            stringResource(R.string.weekly_title),
            ThroughputPeriod.WEEKLY,
            selectedPeriod,
            isDarkTheme,
            onClick = { viewModel.setPeriodSelected(ThroughputPeriod.WEEKLY) },
            modifier = Modifier.weight(1f)
        )
        PeriodItem(
            stringResource(R.string.monthly_title),
            ThroughputPeriod.MONTHLY,
            selectedPeriod,
            isDarkTheme,
            onClick = { viewModel.setPeriodSelected(ThroughputPeriod.MONTHLY) },
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun PeriodItem(
    title: String,
    itemPeriod: ThroughputPeriod,
    selectedPeriod: ThroughputPeriod?,
    isDarkTheme: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A tab is highlighted only when its own period equals the observed one; the selected fill
    // uses the night colour resource in dark theme and the day one otherwise.
    val background = if (itemPeriod == selectedPeriod) {
        colorResource(
            if (isDarkTheme) {
                R.color.period_selected_color_night
            } else {
                R.color.period_selected_color
            }
        )
    } else {
        Color.Transparent
    }

    // Order matters here: clip comes before background so the fill gets the 20dp rounded corners,
    // and padding comes before clickable so only the area inside the 8dp inset reacts to taps.
    Row(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(size = 20.dp))
            .background(color = background)
            .padding(8.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected text is white in both themes; unselected text is gray_light in dark theme and
        // black in light theme.
        Text(
            text = title,
            color = colorResource(
                when {
                    isDarkTheme -> {
                        if (itemPeriod == selectedPeriod) R.color.white else R.color.gray_light
                    }
                    else -> if (itemPeriod == selectedPeriod) R.color.white else R.color.black
                }
            ),
            textAlign = TextAlign.Center
        )
    }
}
