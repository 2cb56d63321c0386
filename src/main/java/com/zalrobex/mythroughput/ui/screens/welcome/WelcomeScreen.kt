/*
 * Draws a welcome screen inside a Scaffold, with a scrolling block of app text above a row for
 * accepting the terms. Dialog visibility and checkbox state are read from the view model, and
 * checkbox changes, dialog dismissals and taps on the terms are passed back to it. Tapping the
 * terms text sends a tracking event first and then asks the view model to open the dialog. A
 * screen height of 700dp decides the text sizes and whether an info icon is shown.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.tracking.TrackerConstants
import com.zalrobex.mythroughput.tracking.TrackerManager
import com.zalrobex.mythroughput.ui.common.ShowSimpleDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * The opt-in is needed because rememberMultiplePermissionsState belongs to Accompanist's
 * experimental permissions API.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun WelcomeScreen(viewModel: WelcomeViewModel) {

    val configuration = LocalConfiguration.current
    // The height is taken from the current configuration in dp so it can be compared with the
    // 700.dp checks below. For example, a 640dp-tall screen gets the h5 title, the subtitle2
    // description and a 16dp spacer instead of the icon.
    val screenHeight = configuration.screenHeightDp.dp
    // This is read once per composition and picks the night background, the title color, white
    // description text and the colored link in dark theme.
    val isDarkTheme = isSystemInDarkTheme()
    val scaffoldState = rememberScaffoldState() // this contains the `SnackbarState`

    rememberMultiplePermissionsState(
        listOf(
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION,
        )
    )

    val context = LocalContext.current

    Scaffold(
        scaffoldState = scaffoldState // attaching `scaffoldState` to the `Scaffold`
    ) {
        // The dismiss lambda is remembered with viewModel as its key, so the same instance is
        // passed on each recomposition unless the view model changes. Confirming does nothing.
        ShowSimpleDialog(
            show = viewModel.showDialog.value,
            onDismiss = remember(viewModel) { { viewModel.onCloseDialogClicked() } },
            onConfirm = { },
        )
        // SpaceBetween works with the weighted list below to keep the terms row at the bottom of
        // the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = if (isDarkTheme) R.color.chart_background_night else R.color.chart_background))
                .padding(8.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the list all the height the terms column leaves over. Long text
            // then scrolls inside the list instead of pushing the checkbox off the screen.
            LazyColumn(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    Text(
                        text = stringResource(id = R.string.app_name),
                        modifier = Modifier.fillMaxWidth(),
                        color = if(isDarkTheme) colorResource(id = R.color.date_selected_color) else colorResource(id = R.color.period_selected_color),
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                        style = if (screenHeight >= 700.dp) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
                    )
                }
                item { Spacer(modifier = Modifier.height(8.dp)) }
                item {
                    // The description string is formatted with the app name as its argument.
                    Text(
                        text = stringResource(R.string.app_description, stringResource(id = R.string.app_name)),
                        color = if(isDarkTheme) Color.White else colorResource(id = R.color.period_selected_color),
                        textAlign = TextAlign.Justify,
                        style = if (screenHeight >= 700.dp) MaterialTheme.typography.subtitle1 else MaterialTheme.typography.subtitle2
                    )
                }
                item {
                    // Only screens at least 700dp tall show the info icon. Shorter screens get a
                    // fixed 16dp gap instead, which saves vertical space.
                    if (screenHeight >= 700.dp) {
                        Icon(
                            imageVector = Icons.Filled.Info, "",
                            modifier = Modifier
                                .fillMaxWidth(.3f)
                                .fillMaxHeight(.3f)
                                .align(Alignment.CenterHorizontally),
                            tint = colorResource(R.color.date_selected_color)
                        )
                    } else {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
                item {
                    Text(
                        text = stringResource(id = R.string.location),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.date_selected_color),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
                item {
                    Text(
                        text = stringResource(id = R.string.app_location_permission),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }
            }

            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checked state comes from viewModel.checkedTerms. The change callback is
                    // remembered with viewModel as its key, like the dialog's dismiss callback.
                    Checkbox(
                        checked = viewModel.checkedTerms,
                        onCheckedChange = remember(viewModel) { { viewModel.setCheckedTerms(it) } }
                    )

                    val firstPart = stringResource(id = R.string.accept_terms1)
                    val secondPart = stringResource(id = R.string.accept_terms2)
                    // This builds "first second". pushStyle is never popped, so the style covers
                    // everything appended after it, which here is only the second part. In light
                    // theme Color.Unspecified keeps the inherited text color, so only the
                    // underline marks the link.
                    val termsTxt = buildAnnotatedString {
                        append(firstPart)
                        append(" ")
                        pushStyle(
                            style = SpanStyle(
                                color = if(isDarkTheme) colorResource(id = R.color.date_selected_color) else Color.Unspecified,
                                textDecoration = TextDecoration.Underline
                            )
                        )
                        append(secondPart)
                    }
                    Text(
                        text = termsTxt,
                        modifier = Modifier.fillMaxWidth().clickable {
                            // A new TrackerManager is built from the composition's context on each
                            // click. The event is sent before the dialog is opened.
                            TrackerManager(context).sendEvent(
                                section = TrackerConstants.Section.WELCOME.value,
                                action = TrackerConstants.Action.CLICK.value,
                                label = TrackerConstants.Label.WelcomeScreen.READ_TERMS.value)
                            viewModel.onOpenDialogClicked()
                        }
                    )
                }

            }
        }
    }
}
