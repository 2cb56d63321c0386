/*
 * Renders a row that steps the data-usage screen back and forward by period, with the current
 * period label between two arrow buttons. It reads the selected date, the label text, the selected
 * ThroughputPeriod and a back-enabled flag from DataUsageViewModel, which viewModel() supplies by
 * default. Taps call previusDateClick or nextDateClick on that same model, and the row recomposes
 * when the observed values change. Each arrow is enabled or disabled on its own condition, and
 * that one condition sets both its colour and whether it reacts to taps.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.utils.date.WeplanDate

@Composable
fun DateSelector(
    model: DataUsageViewModel = viewModel()
) {
    val selectedDate = model.dateSelected.observeAsState().value
    val datePeriodText = model.datePeriodText.value
    val throughputPeriodSelected = model.throughputPeriodSelected.observeAsState().value
    // This flag alone decides whether the back arrow is enabled. It sets both its click handler
    // and its colour.
    val beforeThroughputPeriodCheck = model.beforeThroughputPeriodCheck.value

    Row(
        modifier = Modifier
            .height(50.dp)
            .padding(4.dp)
    ) {
        // Under LAST_HOUR both arrows are left out, so the label's weight of 2 is the only weight
        // and it fills the whole row. Otherwise the 1:2:1 weights split the row into 25%, 50% and
        // 25%.
        if (throughputPeriodSelected != ThroughputPeriod.LAST_HOUR) {
            // When the button is disabled it gets a plain Modifier, so taps do nothing. The
            // disabled colour below shows this state.
            val clickModifier = if (beforeThroughputPeriodCheck) {
                Modifier.clickable { model.previusDateClick() }
            } else Modifier
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(if (beforeThroughputPeriodCheck) R.color.date_selected_color else R.color.disabled_color))
                    .then(clickModifier)
                    .padding(8.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "",
                        modifier = Modifier.weight(1f),
                        tint = Color.Unspecified
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .weight(2f)
                .background(Color.White)
                .padding(8.dp)
        ) {
            // The label text is computed in the model, and this box only centres and bolds it.
            Text(
                text = datePeriodText,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        if (throughputPeriodSelected != ThroughputPeriod.LAST_HOUR) {
            // Moving forward is only allowed while the selected day is not today
            val clickModifier = if (selectedDate!!.withTimeAtStartOfDay().millis != WeplanDate().withTimeAtStartOfDay().millis) {
                Modifier.clickable { model.nextDateClick() }
            } else Modifier
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(
                        if (selectedDate!!.withTimeAtStartOfDay().millis != WeplanDate().withTimeAtStartOfDay().millis) {
                            R.color.date_selected_color
                        } else {
                            R.color.disabled_color
                        }
                    ))
                    .then(clickModifier)
                    .padding(8.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowForward,
                        contentDescription = "",
                        modifier = Modifier.weight(1f),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
