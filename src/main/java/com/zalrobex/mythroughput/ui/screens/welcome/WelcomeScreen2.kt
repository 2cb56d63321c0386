/*
 * Builds the second welcome screen. Welcome2 takes every value and callback as a parameter and
 * stacks the title, description and terms/permissions section in a full-height column.
 * WelcomeScreen2 reads the screen height and system theme, and connects Welcome2 to
 * WelcomeViewModel's state and handlers. The dialog's visibility and the terms checkbox both live
 * in the view model, so Welcome2 only displays them and reports clicks back.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.ui.common.ShowSimpleDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun Welcome2(
    isDarkTheme: Boolean,
    isSmallScreen: Boolean,
    openDialog: Boolean,
    locationPermissionsState: MultiplePermissionsState,
    onCloseDialog: () -> Unit,
    checkedTerms: Boolean,
    onCheckTerms: (Boolean) -> Unit,
    onOpenDialogClicked: () -> Unit,
    onSaveTerms: (Context) -> Unit
) {
    // This color is reused as the background of the terms section below, so both areas switch with
    // the theme.
    val periodSelectedColor = if (isDarkTheme) colorResource(R.color.period_selected_color_night) else colorResource(
        R.color.period_selected_color
    )
    // Only the night theme reads a resource here; the light theme uses plain white.
    val backgroundColor = if (isDarkTheme) colorResource(R.color.chart_background_night) else Color.White
    // The dialog is shown while openDialog is true, and its extra action ticks the terms checkbox
    // by calling onCheckTerms(true).
    ShowSimpleDialog(openDialog, onCloseDialog, { onCheckTerms(true) })
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(backgroundColor)
    ) {
        WelcomeTitle(isSmallScreen)
        // weight(1f) gives the description all the height the title and terms section leave free,
        // which pushes the terms to the bottom.
        WelcomeDescription(
            isDarkTheme, isSmallScreen,
            periodSelectedColor, Modifier
                .weight(1f)
        )
        TermsAndPermissions(
            isSmallScreen,
            locationPermissionsState,
            backgroundColor = periodSelectedColor,
            checkedTerms,
            onCheckTerms,
            onOpenDialogClicked,
            onSaveTerms
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun WelcomeScreen2(viewModel: WelcomeViewModel) {
    // For example, the 640dp preview height is under 700dp, so it gets the small layout.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val isSmallScreen = screenHeight < 700.dp

    // Reading the view model's mutable state here makes this screen recompose when the dialog or
    // checkbox state changes.
    Welcome2(
        isSystemInDarkTheme(),
        isSmallScreen,
        viewModel.showDialog.value,
        locationPermissionsState = rememberMultiplePermissionsState(
            listOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ),
        onCloseDialog = { viewModel.onCloseDialogClicked() },
        viewModel.checkedTerms,
        { viewModel.onCheckTerms(it) },
        onOpenDialogClicked = { viewModel.onOpenDialogClicked() },
        onSaveTerms = { viewModel.saveTermsShowed(it) }
    )
}

@Preview(showBackground = true, widthDp = 360, heightDp = 640)
@Composable
fun WelcomeScreen2Preview() {
    val context = LocalContext.current
    // The preview creates the view model directly, and its constructor reads shared preferences
    // from this context.
    WelcomeScreen2(WelcomeViewModel(context))
}
