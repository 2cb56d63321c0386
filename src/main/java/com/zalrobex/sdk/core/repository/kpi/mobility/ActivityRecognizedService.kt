/*
 * Handles activity-recognition intents from Google Play services location APIs and turns the first
 * probable activity into a mobility status for the SDK. onHandleIntent checks that the intent
 * carries a recognition result and, inside doAsync, extracts the probable activities. It passes
 * them to updateMobilityStatus, which maps the first entry's type code through
 * ActivityType2.fromCode and notifies the repository's mobility listener registry.
 */
package com.zalrobex.sdk.core.repository.kpi.mobility

import android.app.IntentService
import android.content.Intent
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.getSdkRepository
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity

class ActivityRecognizedService : IntentService("LocatoramaActivityRecognizedService") {

    private fun updateMobilityStatus(detectedActivitiesHigherTohighest: List<DetectedActivity>) {
        // Only the first entry is used; an empty list notifies nobody and leaves the status as it
        // was.
        detectedActivitiesHigherTohighest.firstOrNull()?.let { item ->
            val mostProbableActivity = ActivityType2.fromCode(item.type)
            Logger.info("Setting CurrentMobilityStatus to: $mostProbableActivity")
            applicationContext.getSdkRepository().getMobilityStatusListenerRegistry().notifyMobility(mostProbableActivity)
        }
    }

    public override fun onHandleIntent(intent: Intent?) {
        Logger.info("Activity transition detected")

        intent?.let { activityIntent ->
            doAsync {
                // Intents without a recognition result are dropped, and a null extracted result
                // becomes an empty list, so neither case notifies.
                activityIntent.takeIf { ActivityRecognitionResult.hasResult(it) }
                    ?.let {
                        updateMobilityStatus(
                            ActivityRecognitionResult.extractResult(it)?.probableActivities ?: emptyList()
                        )
                    }
            }
        }
    }
}
