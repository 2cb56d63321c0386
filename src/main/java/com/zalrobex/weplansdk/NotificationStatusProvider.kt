/*
 * Reports the notification channel's importance and the post-notification permission as
 * ConnectivityState events. Monitoring only subscribes to the active-status detector. An ACTIVE
 * event starts a one-second polling executor, and any other status shuts it down. Each poll reads
 * the live importance and permission, and emits a NotificationStatusSnapshot only when either
 * differs from the values stored by the previous poll. The stored importance is reset to the
 * unknown value on each start and stop, so the first poll after a start emits unless the channel
 * itself is missing.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.zalrobex.sdk.core.extension.isPermissionAvailable
import com.zalrobex.utils.logger.Logger
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class NotificationStatusProvider(private val context: Context)
    : BaseEventDetector<ConnectivityState>() {

    private val tag: String = NotificationStatusProvider::class.java.simpleName
    private val notificationManagerProvider: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val channelConfigProvider: NotificationChannelManager<Notification> by lazy {
        NotificationManagerHolder.getNotifier(context)
    }
    /**
     * Run by the scheduled executor as a plain Runnable, so the same instance can be rescheduled
     * on a new executor after each stop and start.
     */
    private val statusPollTask: TimerTask = StatusPollTask()
    private val eventSourceProvider: SdkEventDetector<ActiveStatus> by lazy {
        context.getDetectorProvider().getActiveStatus()
    }
    private val eventListenerProvider: NamedConsumer<ActiveStatus> by lazy {
        object : NamedConsumer<ActiveStatus> {
            /**
             * Errors from the active-status source are ignored; only status values drive polling.
             */
            override fun register(error: SdkErrorType) {
            }

            override fun setValue(event: ActiveStatus) {
                // ACTIVE starts polling, and every other status stops it.
                when (event) {
                    ActiveStatus.ACTIVE -> startTimer()
                    else -> stopTimer()
                }
            }
        }
    }
    /**
     * Importance seen by the last poll; the unknown value means nothing has been recorded since
     * the last start or stop.
     */
    private var channelImportance = CellBandwidth.UNKNOWN.value
    private var postPermissionGranted = checkPostNotificationPermission()

    override val source: EventType get() = EventType.NotificationStatus

    private fun getChannel(): NotificationChannel? {
        // Returns null when no channel with the notifier's channel name exists.
        return notificationManagerProvider.getNotificationChannel(channelConfigProvider.channelName)
    }

    private fun getChannelImportanceOrUnknown(): Int {
        // A missing channel maps to the same unknown value that start and stop store, so a poll
        // finding no channel after a reset emits nothing.
        return getChannel()?.importance ?: CellBandwidth.UNKNOWN.value
    }

    private var scheduler: ScheduledExecutorService? = null
    private fun startTimer() {
        // The reset happens before the early return, so a repeated ACTIVE while polling still
        // makes the next poll re-emit the current importance.
        channelImportance = CellBandwidth.UNKNOWN.value
        postPermissionGranted = checkPostNotificationPermission()

        // Only one executor exists at a time, so repeated ACTIVE events never stack polling
        // schedules.
        if (scheduler != null) return

        Logger.tag(tag).info("Start Timer")
        scheduler = Executors.newSingleThreadScheduledExecutor()
        // An initial delay of 0 runs the first poll immediately, then once per second.
        scheduler?.scheduleAtFixedRate(statusPollTask, 0, 1, TimeUnit.SECONDS)
    }

    private fun checkPostNotificationPermission(): Boolean {
        return context.isPermissionAvailable().ofPostingShowNotifications()
    }

    private fun stopTimer() {
        scheduler?.let {
            Logger.tag(tag).info("Stop Timer")
            // shutdown stops future runs, but a poll already in progress may still finish.
            it.shutdown()
        }
        scheduler = null
        channelImportance = CellBandwidth.UNKNOWN.value
    }

    override fun startMonitoring() {
        // Polling does not begin here; it waits for the source to deliver ACTIVE.
        eventSourceProvider.addListener(eventListenerProvider)
    }

    override fun stopMonitoring() {
        eventSourceProvider.removeListener(eventListenerProvider)
    }

    override fun getCurrentData(): ConnectivityState {
        // Reads live values without touching the stored poll state, so calling it never affects
        // change detection.
        return NotificationStatusSnapshot(getChannelImportanceOrUnknown(), checkPostNotificationPermission())
    }

    // Notifies a new status only when the channel importance or the permission changed since the last poll
    inner class StatusPollTask: TimerTask() {
        override fun run() {
            val channelImportanceOrUnknown = getChannelImportanceOrUnknown()
            val permissionGranted = checkPostNotificationPermission()

            if (channelImportance != channelImportanceOrUnknown ||
                postPermissionGranted != permissionGranted) {
                notifyEvent(NotificationStatusSnapshot(channelImportanceOrUnknown, permissionGranted))
            }

            // Stored after the comparison, so the next poll compares against this poll's values
            // whether or not an event was sent.
            channelImportance = channelImportanceOrUnknown
            postPermissionGranted = permissionGranted
        }

    }

    internal class NotificationStatusSnapshot(
        channelImportance: Int,
        private val postPermissionGranted: Boolean
    ): ConnectivityState {

        /**
         * The raw importance is mapped through CellBandwidth.fromValue only on first access.
         */
        private val importanceLevel: CellBandwidth by lazy {
            CellBandwidth.fromValue(channelImportance)
        }

        override fun getNetworkType(): CellBandwidth = importanceLevel

        /**
         * Reports the post-notification permission flag through the isLimited slot of
         * ConnectivityState.
         */
        override fun isLimited(): Boolean {
            return postPermissionGranted
        }

        override fun toString(): String {
            return "NotificationStatus -> Channel Importance: ${getNetworkType()}. " +
                "PostNotificationPermission Granted: $postPermissionGranted"
        }
    }
}
