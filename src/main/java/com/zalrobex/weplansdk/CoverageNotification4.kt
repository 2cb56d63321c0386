/*
 * Builds the service notification that shows the voice coverage of the primary SIM subscription,
 * and reports when that coverage changes. onStart registers one listener on the SIM event source,
 * and onStop removes the same instance. Each event whose latest entry belongs to the primary
 * subscription goes to onServiceStateChanged, which stores the new coverage and calls
 * notifyListeners only when the value differs. createNotification reads the stored coverage once
 * and turns it into an icon, a summary supplied by the subclass, and a title. Tapping the
 * notification opens the notification settings of its channel.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.extension.getPendingIntentFlag
import com.zalrobex.utils.logger.Logger

/**
 * Base implementation class for status bar notification displaying the
 * basic coverage
 */
abstract class CoverageNotification4 constructor(
    private val context: Context,
    notificationKind: SdkNotificationKind,
    eventDetectorProvider: SdkRepository = context.getDetectorProvider()
) : BaseNotificationController(notificationKind) {

    /**
     * The source of service state events.
     */
    private val serviceStateSource: EventSource2<SdkSimEvent> by lazy {
        // Although lazy, this is first read by the voiceCoverage initializer during construction,
        // so the source is obtained when the object is built.
        eventDetectorProvider.getSdkSimEvent()
    }

    /**
     * Held in a lazy property so that onStart and onStop add and remove the very same listener
     * object; a fresh object would not match on removal.
     */
    private val eventListener: NamedConsumer<EventSource3<SdkSimEvent>> by lazy {
        object : NamedConsumer<EventSource3<SdkSimEvent>> {

            /**
             * Errors from the source are ignored, so the last known coverage stays on screen.
             */
            override fun register(error: SdkErrorType) {
                // EMPTY
            }

            override fun setValue(event: EventSource3<SdkSimEvent>) {
                Logger.info("On New service state event")
                val latestEvent = event.latestEvent
                // A null latest event, or one from a non-primary subscription, is dropped, so a
                // second SIM never changes the icon.
                if (latestEvent != null && latestEvent.subscription.isPrimary()) {
                    onServiceStateChanged(latestEvent)
                }
            }
        }
    }

    /**
     * Current voice coverage
     */
    private var voiceCoverage: CoverageType = serviceStateSource.getCurrentData()
        ?.events
        ?.firstOrNull { it.subscription.isPrimary() }?.voiceCoverage
        ?: CoverageType.COVERAGE_UNKNOWN


    /**
     * Retrieves the stat bar icon given the coverage.
     * @param coverage coverage type
     * @return id of the resource
     */
    private fun getIconResId(coverage: CoverageType): Int {
        // The when is exhaustive over CoverageType, so a new constant will not compile until it
        // gets an icon here.
        return when (coverage) {
            CoverageType.COVERAGE_OFF -> R.drawable.sdk_coverage_off
            CoverageType.COVERAGE_NULL -> R.drawable.sdk_coverage_null
            CoverageType.COVERAGE_LIMITED -> R.drawable.sdk_coverage_limited
            CoverageType.COVERAGE_2G -> R.drawable.sdk_coverage_2g
            CoverageType.COVERAGE_3G -> R.drawable.sdk_coverage_3g
            CoverageType.COVERAGE_4G -> R.drawable.sdk_coverage_4g
            CoverageType.COVERAGE_5G -> R.drawable.sdk_coverage_5g
            // SIM unavailable, unknown and on-unknown all share the unknown icon.
            CoverageType.COVERAGE_SIM_UNAVAILABLE,
            CoverageType.COVERAGE_UNKNOWN,
            CoverageType.COVERAGE_ON_UNKNOWN -> R.drawable.sdk_coverage_unknown
        }
    }

    /**
     * Creates the settings intent for starting the settings activity
     * with the given channel id
     * @param channelId id of the notification channel
     * @return Pending intent
     */
    private fun createSettingsIntent(channelId: String): PendingIntent? {
        // Targets the settings screen of this one channel in this app; NEW_TASK is needed because
        // the screen is started from outside an activity.
        val notificationSettingsIntent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)

        // TaskStackBuilder adds the parent stack so Back leaves settings properly;
        // getPendingIntent can return null, which is why the result is nullable and applied with
        // ?.let below.
        return TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(notificationSettingsIntent)
            getPendingIntent(0, context.getPendingIntentFlag())
        }
    }

    /**
     * Uses the same grouping as getIconResId, so the three unknown-like states resolve to one
     * string.
     */
    fun getCoverageText(coverage: CoverageType): String {
        return context.getString(
            when (coverage) {
                CoverageType.COVERAGE_OFF -> R.string.notification_coverage_off
                CoverageType.COVERAGE_NULL -> R.string.notification_coverage_null
                CoverageType.COVERAGE_LIMITED -> R.string.notification_coverage_limited
                CoverageType.COVERAGE_2G -> R.string.notification_coverage_2g
                CoverageType.COVERAGE_3G -> R.string.notification_coverage_3g
                CoverageType.COVERAGE_4G -> R.string.notification_coverage_4g
                CoverageType.COVERAGE_5G -> R.string.notification_coverage_5g
                CoverageType.COVERAGE_SIM_UNAVAILABLE,
                CoverageType.COVERAGE_UNKNOWN,
                CoverageType.COVERAGE_ON_UNKNOWN -> R.string.notification_coverage_unknown
            }
        )
    }

    override fun createNotification(channelId: String): Notification {
        // Read once so the summary and the icon describe the same value, even if an event changes
        // voiceCoverage while the notification is being built.
        val coverage = voiceCoverage

        return Notification.Builder(context, channelId).apply {
            setStyle(Notification.InboxStyle()
                .setSummaryText(getCoverageSummary(coverage))
                .setBigContentTitle(getBigContentTitle()))
            setSmallIcon(getIconResId(coverage))
            setChannelId(channelId)
            // VISIBILITY_SECRET keeps the notification off the lock screen.
            setVisibility(Notification.VISIBILITY_SECRET)
            setCategory(Notification.CATEGORY_SERVICE)
            createSettingsIntent(channelId)?.let { setContentIntent(it) }
            // setForegroundServiceBehavior exists only from API 31, so older devices skip it.
            if (AndroidVersion.isAtLeastS()) {
                setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            }
        }.build()
    }

    override fun onStop() {
        Logger.info("Stop Basic Coverage")
        serviceStateSource.removeListener(eventListener)
    }

    override fun onStart() {
        Logger.info("Start Basic Coverage")
        serviceStateSource.addListener(eventListener)
    }

    /**
     * Receives the same coverage snapshot that picks the icon.
     */
    abstract fun getCoverageSummary(coverage: CoverageType): String

    /**
     * Only a real change is reported: 4G then 4G does nothing, while 4G then 3G stores 3G and
     * calls notifyListeners once.
     */
    private fun onServiceStateChanged(serviceState: ConnectionStatsSource) {
        val newCoverage = serviceState.voiceCoverage
        if (voiceCoverage != newCoverage) {
            voiceCoverage = newCoverage
            notifyListeners()
        }
    }

    /**
     * Open so subclasses can replace the default expanded title.
     */
    open fun getBigContentTitle(): String {
        return context.resources.getString(R.string.notification_coverage_body)
    }

}
