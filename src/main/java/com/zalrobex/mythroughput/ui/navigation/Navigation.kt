/*
 * Decides on each composition whether to show the summary screen or the welcome screen. The
 * summary path needs both coarse and fine location permissions granted and the welcome view model
 * to report the terms accepted. On that path it sends analytics events, enables the SDK through
 * the App instance and starts the throughput service. Each of these runs inside a LaunchedEffect
 * keyed on Unit, so it runs once each time the branch enters composition. Otherwise it reports the
 * welcome screen view and shows WelcomeScreen2 with the same welcome view model the condition
 * reads.
 */
package com.zalrobex.mythroughput.ui.navigation

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalrobex.mythroughput.App
import com.zalrobex.mythroughput.service.ThroughputService
import com.zalrobex.mythroughput.tracking.TrackerConstants
import com.zalrobex.mythroughput.tracking.TrackerManager
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel
import com.zalrobex.mythroughput.ui.screens.summary.SummaryScreen
import com.zalrobex.mythroughput.ui.screens.welcome.WelcomeScreen2
import com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel
import com.zalrobex.utils.logger.Logger
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun Navigation(
    viewModelDataUsage: DataUsageViewModel = viewModel(),
    viewModelWelcome: WelcomeViewModel = viewModel()
) {

    // This sits outside any effect, so it logs on every recomposition, not only the first.
    Logger.info("ThroughputLog", "Navigation()")


    val context = LocalContext.current

    // Both permissions must be granted: with only coarse location granted, allPermissionsGranted
    // is false and the welcome branch stays. The permission state object is remembered across
    // recompositions, and the condition is read again on each one.
    if (rememberMultiplePermissionsState(
            permissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        ).allPermissionsGranted && viewModelWelcome.isTermsAccepted) {

        // These events are sent once each time this path enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
        TrackerManager(context).sendEvent(
            section = TrackerConstants.Section.WELCOME.value,
            action = TrackerConstants.Action.ACCEPT.value,
            label = TrackerConstants.Label.WelcomeScreen.GRANT.value
        )

        Logger.info("ThroughputLog", "Navigation SummaryScreen")
        viewModelDataUsage.trackerManager.sendScreen(
            TrackerConstants.Section.THROUGHPUT.value,
            TrackerConstants.Section.Throughput.MAIN.value
        )

        // LocationManager.isLocationEnabled exists only from API 28 (P). Older devices get the
        // unknown label without querying the location service.
        val locationLabel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (lm.isLocationEnabled) {
                TrackerConstants.Label.WelcomeScreen.LOCATION_ENABLED
            } else {
                TrackerConstants.Label.WelcomeScreen.LOCATION_DISABLED
            }
        } else {
            TrackerConstants.Label.WelcomeScreen.LOCATION_UNKNOWN
        }

        TrackerManager(context).sendEvent(
            section = TrackerConstants.Section.WELCOME.value,
            action = TrackerConstants.Action.SDK.value,
            label = locationLabel.value
        )
        }
        // App enabled the SDK before location was granted: it starts now, once
        LaunchedEffect(Unit) { (context.applicationContext as App).enableSdk() }

        // The service is started once when this path enters composition.
        LaunchedEffect(Unit) { ThroughputService.startService(context) }

        // The summary screen receives the same DataUsageViewModel whose trackerManager reported
        // the screen view above.
        SummaryScreen(
            viewModel = viewModelDataUsage
        )

    } else {
        Logger.info("ThroughputLog", "Navigation WelcomeScreen")
        // Without the effect, this screen view would be reported again on every recomposition of
        // the welcome branch.
        LaunchedEffect(Unit) {
        viewModelDataUsage.trackerManager.sendScreen(
            TrackerConstants.Section.WELCOME.value,
            TrackerConstants.Section.Welcome.WELCOME.value
        )
        }

        WelcomeScreen2(viewModel = viewModelWelcome)
    }
}
