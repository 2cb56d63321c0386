/*
 * Tracks the device's mobility status and fans changes out to registered listeners. Starting
 * recognition first broadcasts UNINITIALIZED. If the activity recognition permission is granted,
 * it then registers Play Services activity transition updates, which are delivered to
 * ActivityRecognizedService through a PendingIntent. Each status passed to notifyMobility is saved
 * to preferences on a background task as a code and a label, then handed synchronously to every
 * listener in the list.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.zalrobex.sdk.core.extension.getPendingIntentFlag
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.repository.kpi.mobility.ActivityRecognizedService
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger

internal class MobilityStatusManager(
    private val context: Context,
    private val preferences: PreferenceStore
) : MobilityStatusListenerRegistry {

    /**
     * Listeners are called in insertion order. Because this is a list, adding the same listener
     * twice makes it get each notification twice.
     */
    private val mobilityListeners = mutableListOf<MobilityListener>()

    @SuppressLint("MissingPermission")
    override fun startActivityRecognition() {
        Logger.tag("MobilityStatus").info("Init ActivityRecognitionManager")
        // This is sent before the permission check, so listeners receive UNINITIALIZED even when
        // permission is missing and no updates will follow.
        notifyMobility(ActivityType2.UNINITIALIZED)

        if (PermissionChecker.isGranted2(context, SdkPermission.ACTIVITY_RECOGNITION)) {

            try {

                val activityConfigurationRequest = buildActivityRequest()

                // The service intent with fixed request code 777 identifies the PendingIntent
                // through which Play Services delivers transition results.
                val pendingIntent = PendingIntent.getService(
                    context,
                    777,
                    Intent(context, ActivityRecognizedService::class.java),
                    context.getPendingIntentFlag()
                )

                ActivityRecognition.getClient(context)
                    .requestActivityTransitionUpdates(activityConfigurationRequest, pendingIntent)
            } catch (e: Exception) {
                // Any failure while building or registering the request is only logged, and the
                // last status broadcast stays UNINITIALIZED.
                Logger.error(e, "Error initializing ActivityRecognitionClient")
            }
        }
    }

    override fun remove(mobilityListener: MobilityListener) {
        mobilityListeners.remove(mobilityListener)
    }

    override fun notifyMobility(mobilityStatus: ActivityType2) {
        Logger.tag("MobilityStatus").info("Set MobilityStatus to ${mobilityStatus.label} (${mobilityStatus.code})")
        // Only the preference writes run off the caller's thread, so listeners may see a status
        // before it is stored.
        doAsync {
            preferences.saveIntPreference(KeyLatestSdkMobilityStatus, mobilityStatus.code)
            preferences.saveStringPreference(KeyLatestSdkMobilityStatusName, mobilityStatus.label)
        }
        mobilityListeners.forEach {
            it.onMobilityChanged(mobilityStatus)
        }
    }

    override fun add(mobilityListener: MobilityListener) {
        mobilityListeners.add(mobilityListener)
    }

    override fun clear() {
        mobilityListeners.clear()
    }

    /**
     * Each flagged type becomes one transition that fires only on ENTER. For example, two flagged
     * types give a request with two entries.
     */
    private fun buildActivityRequest(
        activities: List<ActivityType2> = ActivityType2.getFlaggedTypes()
    ): ActivityTransitionRequest {
        val items = activities.map { mobilityType ->
            ActivityTransition.Builder()
                .setActivityType(mobilityType.code)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        }
        return ActivityTransitionRequest(items)
    }

    companion object {
        private const val KeyLatestSdkMobilityStatus = "LatestMobilitySdkStatus"
        private const val KeyLatestSdkMobilityStatusName = "LatestMobilitySdkStatusName"
    }
}
