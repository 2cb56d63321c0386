package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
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
     * Iterated directly in setMobilityStatus, so listeners must not add or remove themselves from
     * onMobilityStatusChanged.
     */
    private val mobilityListeners = mutableListOf<MobilityListener>()

    @SuppressLint("MissingPermission")
    override fun startActivityRecognition() {
        Logger.tag("MobilityStatus").info("Init ActivityRecognitionManager")
        // Reset before the permission check, so listeners are notified even when recognition never
        // starts.
        setMobilityStatus(ActivityType2.UNINITIALIZED)

        // Without ACTIVITY_RECOGNITION nothing is registered and the status is left at
        // UNINITIALIZED.
        if (PermissionChecker.instance.isGranted(context, SdkPermission.ACTIVITY_RECOGNITION)) {

            try {

                val activityConfigurationRequest = buildActivityRequest()

                // Recognition updates are delivered to ActivityRecognizedService through this
                // intent.
                val pendingIntent = PendingIntent.getService(
                    context,
                    777,
                    Intent(context, ActivityRecognizedService::class.java),
                    context.getPendingIntentFlag()
                )

                h8.a_2.a(context)
                    .a(activityConfigurationRequest, pendingIntent)
            } catch (e: Exception) {
                // Any failure is only logged; the status set above is kept.
                Logger.error(e, "Error initializing ActivityRecognitionClient")
            }
        }
    }

    override fun removeListener(mobilityListener: MobilityListener) {
        mobilityListeners.remove(mobilityListener)
    }

    override fun setMobilityStatus(mobilityStatus: ActivityType2) {
        Logger.tag("MobilityStatus").info("Set MobilityStatus to ${mobilityStatus.label} (${mobilityStatus.code})")
        // Preferences are written off the calling thread while listeners are notified
        // synchronously, so a listener may run before the values are saved.
        doAsync {
            preferences.saveIntPreference(KeyLatestSdkMobilityStatus, mobilityStatus.code)
            preferences.saveStringPreference(KeyLatestSdkMobilityStatusName, mobilityStatus.label)
        }
        mobilityListeners.forEach {
            it.onMobilityStatusChanged(mobilityStatus)
        }
    }

    override fun addListener(mobilityListener: MobilityListener) {
        mobilityListeners.add(mobilityListener)
    }

    /**
     * Builds one entry per activity type, keyed by its code.
     */
    private fun buildActivityRequest(
        activities: List<ActivityType2> = oa.y_2.s0(ActivityType2.lookup.supportedActivities())
    ): h8.f_2 {
        val items = activities.map { mobilityType ->
            h8.d_2.a_2()
                .c(mobilityType.code)
                .b(0)
                .a()
        }
        return h8.f_2(items)
    }

    companion object {
        private const val KeyLatestSdkMobilityStatus = "LatestMobilitySdkStatus"
        private const val KeyLatestSdkMobilityStatusName = "LatestMobilitySdkStatusName"
    }
}
