/*
 * Schedules repeating alarms on the main thread. Each subclass supplies delayMillis, and
 * scheduleNextAlarm posts one runnable after that delay. When the runnable fires, trigger logs the
 * network state, notifies listeners of the alarm type and, while monitoring is on, posts the next
 * alarm. startMonitoring must run before any alarm fires by itself, and stopMonitoring cancels the
 * pending post. When logging is enabled, a change in network flags restarts the countdown from a
 * freshly computed delay.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.NetworkFlagsCompat as NetworkFlagsChangedEvent
import com.zalrobex.weplansdk.SdkEventDetector as NetworkFlagsChangedDetector
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * The constructor is private, so only the nested Sync, Interval and Minutely classes can extend
 * this class.
 */
abstract class AlarmScheduler private constructor(
    private val context: Context,
    private val type: AlarmType2,
    private val shouldLogData: Boolean = true
) : BaseEventDetector<AlarmType2>(), AlarmSource {

    /**
     * True only between startMonitoring and stopMonitoring. trigger reschedules only while this is
     * set.
     */
    private var scheduled: Boolean = false
    /**
     * Expected time of the pending alarm. It is null before start and after stop, and
     * ResetEventListener ignores flag changes while it is null.
     */
    private var nextAlarmDate: WeplanDate? = null
    private val currentDataProvider: NetworkFlagsChangedDetector<NetworkFlagsChangedEvent> by lazy {
        context.getDetectorProvider().getNetworkFlags()
    }
    private val resetListener by lazy { ResetEventListener(this) }
    private val handler: Handler by lazy(MainHandlerProvider)
    /**
     * One shared runnable instance, so removeCallbacks cancels exactly what postDelayed queued.
     * Each time it fires, it counts as a non-manual trigger.
     */
    private val alarmRunnable: Runnable by lazy { Runnable { trigger(false) } }

    /**
     * Reschedules a pending alarm whenever the network flags change.
     */
    private class ResetEventListener(private val scheduler: AlarmScheduler) : NamedConsumer<NetworkFlagsChangedEvent> {
        override fun register(error: SdkErrorType) = Unit
        override fun setValue(event: NetworkFlagsChangedEvent) {
            // A flag change before the first schedule, or after stopMonitoring, does not start an
            // alarm.
            if (scheduler.nextAlarmDate != null) {
                scheduler.reset()
            }
        }
    }

    /**
     * The handler is bound to the main looper, so alarms run on the main thread whichever thread
     * schedules them.
     */
    private object MainHandlerProvider : () -> Handler {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    override val source: EventType
        get() = type.alarmType

    /**
     * Milliseconds until the next alarm has to be triggered.
     */
    abstract val delayMillis: Long

    /**
     * A manual call notifies listeners the same way but leaves the pending alarm untouched, so it
     * does not shift the schedule.
     */
    override fun trigger(manual: Boolean) {
        Logger.info("Triggering alarm ${type.name}. Manual: $manual. Schedule new alarm: $scheduled")
        // When no network data is available, the event is logged as not roaming and not active.
        val currentData = currentDataProvider.getCurrentData()
        EventLogger.log(
            type,
            manual,
            currentData?.isRoaming ?: false,
            currentData?.isActive ?: false
        )
        notifyEvent(type)
        if (!manual && scheduled) {
            scheduleNextAlarm()
        }
    }

    fun reset() {
        Logger.info("Reset")
        // Cancelling first makes the countdown restart from now instead of keeping the old
        // deadline.
        handler.removeCallbacks(alarmRunnable)
        scheduleNextAlarm()
    }

    @Synchronized
    private fun scheduleNextAlarm() {
        delayMillis.apply {
            nextAlarmDate = WeplanDateUtils.now().plusMillis(this.toInt())
            // For example, a delay of 125000 ms logs 125000 / 1000 / 60 = 2 minutes and (125000 %
            // 60000) / 1000 = 5 seconds.
            Logger.info("Scheduling next alarm ${type.name} in ${this / 1000L / 60} minutes and ${(this % 60000L) / 1000L} seconds. Expected Date: ${nextAlarmDate?.toLocalDate()?.toFormattedString("HH:mm:ss") ?: "N/A"}")
            // A reset from a listener thread may run beside start(): only the latest post stays.
            handler.removeCallbacks(alarmRunnable)
            handler.postDelayed(alarmRunnable, this)
        }
    }

    override fun startMonitoring() {
        // scheduled is set before the first post, so the first automatic fire already reschedules
        // itself.
        this.scheduled = true
        // Minutely passes false here, so it never reacts to network flag changes.
        if (shouldLogData) {
            currentDataProvider.addListener(resetListener)
        }
        scheduleNextAlarm()
    }

    override fun stopMonitoring() {
        this.scheduled = false
        if (shouldLogData) {
            currentDataProvider.removeListener(resetListener)
        }
        // Clearing this makes later flag changes skip reset, so a stopped scheduler does not
        // restart itself.
        this.nextAlarmDate = null
        handler.removeCallbacks(alarmRunnable)
    }

    class Sync(context: Context) : AlarmScheduler(context, AlarmType2.SYNC) {

        private val settingsProvider: AlarmSettingsProvider by lazy(SyncSettingsProvider(context))

        private class SyncSettingsProvider(private val context: Context) : () -> AlarmSettingsProvider {
            override fun invoke(): AlarmSettingsProvider {
                return context.getSdkRepository().getAlarmSettingsProvider()
            }
        }

        private fun getInitialDelay(settings: SyncAlarmSettings): Long {
            // The default delay is used when current data exists; otherwise the first delay is
            // used.
            return if (getCurrentData() != null) settings.syncAlarmDefaultDelayMillis else settings.syncAlarmFirstDelayMillis
        }

        /**
         * Random delay between 10 seconds and the distance between the default delay and the deadline.
         */
        private fun getDeadlineDelay(settings: SyncAlarmSettings): Long {
            // For example, a deadline of 3600000 and a default delay of 900000 give a range of
            // 2700000, so the delay is drawn from 10000 up to, but not including, 2700000.
            val range = (settings.syncAlarmDeadlineMillis - settings.syncAlarmDefaultDelayMillis).absoluteValue
            return (10000L until range).random()
        }

        override val delayMillis: Long
            get() = with(settingsProvider.getSettings()) {
                // This is the elapsed time of the latest status, or 0 when there is none.
                val elapsedData = getLatestStatus()?.elapsedTimeInMillis ?: 0L

                // For example, with an initial delay of 60000 and 15000 elapsed, the alarm fires
                // in 45000 ms.
                if (elapsedData < getInitialDelay(this)) {
                    (getInitialDelay(this) - elapsedData).absoluteValue
                } else if (elapsedData < syncAlarmDeadlineMillis) {
                    getDeadlineDelay(this)
                } else {
                    // Once the deadline has passed, the alarm repeats every 10 seconds.
                    10000L
                }
            }
    }

    class Interval(context: Context) : AlarmScheduler(context, AlarmType2.INTERVAL) {
        private val settingsProvider: AlarmSettingsProvider by lazy(SettingsFactory(context))
        /**
         * This is Interval's own field, separate from the base class's private provider.
         * minutelyListener is registered on it whether or not shouldLogData is set.
         */
        private val currentDataProvider: NetworkFlagsChangedDetector<NetworkFlagsChangedEvent> by lazy(CurrentDataProvider(context))
        private val alarmProvider: AlarmSource by lazy(AlarmProvider(context))
        /**
         * This listener ignores every event. The network flags only decide whether it is
         * registered with alarmProvider.
         */
        private val typeListener: NamedConsumer<AlarmType2> = NoopTypeListener()
        private val minutelyListener by lazy { MinutelyEventListener(this) }

        /**
         * Enables or disables listening to the alarm source depending on the network flags.
         */
        private class MinutelyEventListener(private val scheduler: Interval) : NamedConsumer<NetworkFlagsChangedEvent> {
            override fun register(error: SdkErrorType) = Unit
            override fun setValue(event: NetworkFlagsChangedEvent) {
                if (event.isActiveOrRoaming) {
                    scheduler.alarmProvider.addListener(scheduler.typeListener)
                    Logger.info("Minutely alarm enabled")
                } else {
                    scheduler.alarmProvider.removeListener(scheduler.typeListener)
                    Logger.info("Minutely alarm disabled")
                }
            }
        }

        private class NoopTypeListener : NamedConsumer<AlarmType2> {
            override fun register(error: SdkErrorType) = Unit
            override fun setValue(event: AlarmType2) = Unit
        }

        private class SettingsFactory(private val context: Context) : () -> AlarmSettingsProvider {
            override fun invoke(): AlarmSettingsProvider {
                return context.getSdkRepository().getAlarmSettingsProvider()
            }
        }

        private class CurrentDataProvider(private val context: Context) : () -> NetworkFlagsChangedDetector<NetworkFlagsChangedEvent> {
            override fun invoke(): NetworkFlagsChangedDetector<NetworkFlagsChangedEvent> {
                return context.getDetectorProvider().getNetworkFlags()
            }
        }

        private class AlarmProvider(private val context: Context) : () -> AlarmSource {
            override fun invoke(): AlarmSource {
                return context.toSdkManager().getAlarmSource()
            }
        }

        override fun startMonitoring() {
            super.startMonitoring()
            // The base class schedules the first alarm before the flag listener is attached.
            currentDataProvider.addListener(minutelyListener)
        }

        override fun stopMonitoring() {
            super.stopMonitoring()
            currentDataProvider.removeListener(minutelyListener)
        }

        /**
         * Time until the next interval slot, counted from the start of the current hour.
         */
        override val delayMillis: Long
            get() {
                val intervalAlarmMinutes = settingsProvider.getSettings().intervalAlarmMinutes

                // Slots are counted from the start of the current hour. For example, at 10:23 with
                // 15-minute intervals, date steps 10:00, 10:15, 10:30.
                val date = WeplanDate().withTimeAtStartOfHour()

                // Each addMinutes call moves date forward until it reaches the first slot that is
                // not in the past.
                while (date.isBeforeNow) {
                    date.addMinutes(intervalAlarmMinutes)
                }

                // In the example, 10:30 minus 10:23 gives a delay of 420000 ms. abs keeps the
                // result non-negative.
                return abs(WeplanDateUtils.nowMillis() - date.getMillis())
            }
    }

    /**
     * Fires every 60 seconds, with no reset on network flag changes.
     */
    class Minutely(context: Context) : AlarmScheduler(context, AlarmType2.MINUTELY, false) {
        override val delayMillis: Long
            get() = 60000L
    }

}
