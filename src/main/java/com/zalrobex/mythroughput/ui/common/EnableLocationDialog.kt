/*
 * Checks whether the device's location settings meet a high-accuracy request and, if they can be
 * fixed, shows the system dialog that asks the user to turn location on. checkLocationSetting
 * sends the check through the Play services settings client and reports back through callbacks.
 * When the settings need changing, it wraps the fix in an IntentSenderRequest and passes it to
 * onDisabled. EnableLocationDialog passes a launcher as onDisabled, so the system dialog opens and
 * the user's answer is only logged. The check runs from the composable body, so each composition
 * starts a new one.
 */
package com.zalrobex.mythroughput.ui.common

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zalrobex.utils.logger.Logger
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

@Composable
@Suppress("LongMethod")
fun EnableLocationDialog() {
    val context = LocalContext.current
    val settingResultRequest = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
    ) {
        // RESULT_OK means the user agreed to enable location; any other code, including backing
        // out of the dialog, is logged as denied.
        if (it.resultCode == Activity.RESULT_OK) {
            Logger.Log.debug("Location dialog - Accepted")
        } else {
            Logger.Log.debug("Location dialog - Denied")
        }
    }
    checkLocationSetting(
        context = context,
        onDisabled = { intentSenderRequest ->
            settingResultRequest.launch(intentSenderRequest)
        },
        onEnabled = {}
    )
}

fun checkLocationSetting(
    context: Context,
    onDisabled: (IntentSenderRequest) -> Unit,
    onEnabled: () -> Unit,
) {
    // The settings are judged against these values: updates every 1000 ms at high-accuracy
    // priority.
    val locationRequest = LocationRequest.create().apply {
        interval = 1000L
        fastestInterval = 1000L
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    val client: SettingsClient = LocationServices.getSettingsClient(context)

    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

    val gpsSettingTask: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

    gpsSettingTask.addOnSuccessListener { onEnabled.invoke() }
    // Failures that are not ResolvableApiException are dropped, so neither onEnabled nor
    // onDisabled runs for them.
    gpsSettingTask.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
            try {
                // The exception's resolution is the PendingIntent behind the system's
                // enable-location dialog.
                val intentSenderRequest = IntentSenderRequest
                    .Builder(exception.resolution)
                    .build()
                onDisabled.invoke(intentSenderRequest)
            } catch (sendEx: IntentSender.SendIntentException) {
                // ignore here
            }
        }
    }
}
