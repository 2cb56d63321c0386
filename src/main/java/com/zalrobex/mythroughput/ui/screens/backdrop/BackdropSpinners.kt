/*
 * Four dropdown selectors sit over a DataUsageViewModel: network type, consumption type, the day
 * of the month a period starts and the day of the week a period starts. Each one draws a
 * full-width clickable row with the current value and an arrow icon, and a DropdownMenu opens and
 * closes from a remembered expanded flag. Picking an entry sends it to the view model, saves it
 * through a new SharedPreferencesManager and closes the menu. Each row reads its LiveData's value
 * with !!, so the view model must already hold a value before the row is composed.
 */
package com.zalrobex.mythroughput.ui.screens.backdrop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrobex.mythroughput.commons.extensions.connectionTextResource
import com.zalrobex.mythroughput.commons.extensions.consumptionTypeTextResource
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.mythroughput.data.enums.ConsumptionType
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel

/**
 * Offers every NetworkType except UNKNOWN, and shows the current choice through its
 * connectionTextResource string.
 */
@Composable
fun ConnectionSpinner(model: DataUsageViewModel = viewModel()) {

    val connectionList = NetworkType.values()
    // The flag is remembered, so it keeps its value across recompositions of this call site. A tap
    // on the row toggles it, while dismissing the menu or picking an item sets it to false.
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = !expanded }
            .padding(8.dp, 0.dp, 8.dp, 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Throws NullPointerException if networkTypeSelectedLiveData has no value yet. The value
        // is read once, while this content is being composed.
        val selectedItem = model.networkTypeSelectedLiveData.value!!
        Text(text = stringResource(selectedItem.connectionTextResource))
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = ""
        )

        // With focusable set to true the popup takes focus, so a back press or an outside tap
        // reaches onDismissRequest.
        DropdownMenu(
            expanded = expanded,
            properties = PopupProperties(focusable = true),
            onDismissRequest = { expanded = false }
        ) {
            // The context is read here, in composable scope, because the onClick lambdas below are
            // not composable and cannot read composition locals.
            val context = LocalContext.current

            connectionList.forEach {
                // UNKNOWN never appears as a choice. It can still be shown above if the view model
                // holds it.
                if (it != NetworkType.UNKNOWN) {
                    // The view model is updated first, and then the choice is saved.
                    DropdownMenuItem(onClick = {
                        model.networkSpinnerSelected(it)
                        SharedPreferencesManager(context).saveNetworkTypeSelected(it)
                        expanded = false
                    }) {
                        Text(text = stringResource(it.connectionTextResource))
                    }
                }
            }
        }

    }
}

/**
 * Works like ConnectionSpinner, but over ConsumptionType and its consumptionTypeTextResource
 * strings.
 */
@Composable
fun ConsumptionTypeSpinner(model: DataUsageViewModel = viewModel()) {

    val connectionList = ConsumptionType.values()
    var expanded by remember { mutableStateOf(false) }

    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable { expanded = !expanded }
        .padding(8.dp, 0.dp, 8.dp, 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Needs consumptionTypeSelectedLiveData to hold a value, or !! throws.
        val selectedItem = model.consumptionTypeSelectedLiveData.value!!
        Text(text = stringResource(selectedItem.consumptionTypeTextResource))
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = ""
        )

        DropdownMenu(
            expanded = expanded,
            properties = PopupProperties(focusable = true),
            onDismissRequest = { expanded = false }
        ) {
            val context = LocalContext.current

            connectionList.forEach {
                // As with network types, UNKNOWN is left out of the choices.
                if (it != ConsumptionType.UNKNOWN) {
                    DropdownMenuItem(onClick = {
                        model.consumptionTypeSpinnerSelected(it)
                        SharedPreferencesManager(context).saveConsumptionTypeSelected(it)
                        expanded = false
                    }) {
                        Text(text = stringResource(it.consumptionTypeTextResource))
                    }
                }
            }
        }

    }
}

/**
 * Lets the user pick the day of the month that starts a period and shows it as a plain number.
 */
@Composable
fun DayStartMonthSpinner(model: DataUsageViewModel = viewModel()) {

    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = !expanded }
            .padding(8.dp, 0.dp, 8.dp, 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Needs startMonthDaySelectedLiveData to hold a value, or !! throws.
        val selectedItem = model.startMonthDaySelectedLiveData.value!!
        Text(text = selectedItem.toString())
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = ""
        )

        DropdownMenu(
            expanded = expanded,
            properties = PopupProperties(focusable = true),
            onDismissRequest = { expanded = false }
        ) {
            val context = LocalContext.current
            // The range is fixed at 1 to 31 for every month, so 29, 30 and 31 are offered even for
            // shorter months.
            for (i in 1..31) {
                // Unlike the first two spinners, this one saves the day before it tells the view
                // model.
                DropdownMenuItem(onClick = {
                    SharedPreferencesManager(context).saveDayStartMonth(i)
                    model.dayOfMonthSelected(i)
                    expanded = false
                }) {
                    Text(text = i.toString())
                }
            }
        }

    }
}

/**
 * Lets the user pick the weekday that starts a period. The row has 4dp of bottom padding, where
 * the others have none.
 */
@Composable
fun DayStartWeeklySpinner(model: DataUsageViewModel = viewModel()) {

    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = !expanded }
            .padding(8.dp, 0.dp, 8.dp, 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Needs startWeekDaySelectedLiveData to hold a value, or !! throws. The label comes from
        // the weekday's stringRef.
        val selectedItem = model.startWeekDaySelectedLiveData.value!!
        Text(text = stringResource(selectedItem.stringRef))
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = ""
        )

        DropdownMenu(
            expanded = expanded,
            properties = PopupProperties(focusable = true),
            onDismissRequest = { expanded = false }
        ) {
            val context = LocalContext.current

            // Every WeekDays constant is listed, in declaration order, with nothing filtered out.
            WeekDays.values().forEach {
                // The day is saved first, and then the view model is told.
                DropdownMenuItem(onClick = {
                    SharedPreferencesManager(context).saveDayStartWeek(it)
                    model.dayOfWeekSelected(it)
                    expanded = false
                }) {
                    Text(text = stringResource(it.stringRef))
                }
            }
        }

    }
}
