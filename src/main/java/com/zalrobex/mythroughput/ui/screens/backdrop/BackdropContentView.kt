/*
 * Lays out the settings backdrop as one padded column of label and spinner pairs, pinned to the
 * top-start corner by the surrounding Box. The pairs cover connection type, consumption type, week
 * start day and month start day. A contact text with the app version and the SDK user id closes
 * the column. Each spinner is called without arguments, so this layout passes no state into them.
 */
package com.zalrobex.mythroughput.ui.screens.backdrop

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.ui.common.ContactText
import com.zalrobex.weplansdk.WeplanSdk

@SuppressLint("UnrememberedMutableState")
@Composable
fun BackdropContentView() {
    Box(
        contentAlignment = Alignment.TopStart
    ) {

        // The context is read here only to fetch the SDK user id for the contact text.
        val ctx = LocalContext.current

        // spacedBy adds 12dp between every pair of children, on top of each label's own top
        // padding. The connection and consumption labels therefore sit 12 + 8 = 20dp below the
        // previous child.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(16.dp)
        ) {
            Text(text = stringResource(id = R.string.connection_type_label),
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                    .fillMaxWidth())
            ConnectionSpinner()

            Text(text = stringResource(id = R.string.consumption_type_label),
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp)
                    .fillMaxWidth())
            ConsumptionTypeSpinner()

            // The week and month labels use 4dp top padding, so they sit 12 + 4 = 16dp below the
            // spinner above.
            Text(text = stringResource(id = R.string.start_week_at),
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 0.dp)
                    .fillMaxWidth())
            DayStartWeeklySpinner()

            Text(text = stringResource(id = R.string.start_month_at),
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 0.dp)
                    .fillMaxWidth())
            DayStartMonthSpinner()

            // The Spacer also counts as a child, so the gap from the month spinner to the contact
            // text is 12 + 24 + 12 = 48dp.
            Spacer(modifier = Modifier.height(24.dp))
            // Two lines joined by a newline: the version resource formatted with a literal
            // argument, and the userId resource formatted with the id read from the SDK settings
            // on each recomposition.
            ContactText(
                text = stringResource(id = R.string.version, "1.1.2") + "\n" +
                        stringResource(id = R.string.userId, WeplanSdk.Settings.Id(ctx).userId))
        }
    }
}
