/*
 * Schedules a repeating alarm through AlarmManager and turns each firing into an event for
 * listeners, the alarm handler and the event log. startMonitoring must run first: it registers a
 * non-exported receiver for a package-specific action and an idle listener, then schedules the
 * first alarm off the calling thread. Each firing refreshes the event when the latest status is
 * missing or older than ten seconds, then schedules the next date. The idle listener's clockMode,
 * and after it the exact flag, decide whether scheduling uses alarm-clock, exact or approximate
 * calls.
 */
package com.zalrobex.weplansdk

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import androidx.core.content.ContextCompat

import com.zalrobex.sdk.core.extension.getPendingIntentFlag
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

/**
 * Subclasses give the next date and the interval length; exact is used only while clockMode is
 * false.
 */
abstract class AlarmDetector(
    private val context: Context,
    private val alarmData: AlarmType2,
    private val exact: Boolean = true) : BaseEventDetector<AlarmType2>(), AlarmControl {

    /**
     * Used only to attach the account to error reports from the receiver.
     */
    private val simRepository: SimRepository by lazy {
        context.getSdkRepository().getSdkAccountRepository()
    }
    abstract fun intervalMinutes(): Int

    abstract fun nextDate(): WeplanDate

    open val alarmType: AlarmType get() = AlarmType.Default

    /**
     * Keeps startMonitoring from registering the receiver and listener twice when it is called
     * repeatedly.
     */
    private var isRegistered: Boolean = false
    private val preferences = context.getSdkRepository().getPreferenceStore()

    /**
     * Reads the date that the last scheduling call saved, so it is the planned firing time, not a
     * confirmed one.
     */
    val lastTriggerDate: WeplanDate
        get() = WeplanDate(preferences.getLongPreference(alarmData.firingKey))

    private val alarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    private val appPackageName = context.applicationInfo.packageName
    /**
     * Mixed into the request code so that apps sharing this code get different PendingIntents.
     */
    private val packageHash = appPackageName.hashCode()

    private val alarmHandler by lazy {
        context.getSdkRepository().getAlarmHandler()
    }

    /**
     * Set from the idle listener; while true it overrides the exact flag.
     */
    private var clockMode: Boolean = false

    /**
     * Elapsed types turn the wall-clock date into boot-relative time, e.g. elapsedRealtime
     * 1,000,000 and a date 60,000 ms ahead give 1,060,000; RTC types use the date's millis as they
     * are.
     */
    private fun AlarmType.triggerMillis(date: WeplanDate): Long {
        return when(this) {
            AlarmType.Default,
            AlarmType.ElapsedRealtimeWakeup,
            AlarmType.ElapsedRealtime -> {
                SystemClock.elapsedRealtime() + date.millis - WeplanDateUtils.nowMillis()
            }
            AlarmType.RtcWakeup,
            AlarmType.Rtc -> date.millis
        }
    }

    // Moves the date one interval ahead when it lies closer to now than the previous slot does
    private fun WeplanDate.adjustForLatestStatus(): WeplanDate {
        val now = WeplanDateUtils.nowMillis()

        val futureWeight = millis - now
        val pastWeight = now - this.minusMinutes(intervalMinutes()).millis

        // With a 15-minute interval and a date 5 minutes away, futureWeight is 5 minutes and
        // pastWeight 10, so the date moves to 20 minutes away; with no latest status it never
        // moves.
        return if (getLatestStatus() != null && futureWeight < pastWeight) {
            Logger.info("Recalculated alarm ${alarmData.tag}")
            this.plusMinutes(intervalMinutes())
        } else this
    }

    private fun WeplanDate.saveTriggerDate() {
        preferences.saveLongPreference(alarmData.firingKey, millis)
    }

    @TargetApi(23)
    private fun setExact(date: WeplanDate, intent: PendingIntent, type: AlarmType = alarmType) {
        // Saved before scheduling, so the stored date is kept even if every AlarmManager call
        // below fails.
        date.saveTriggerDate()

        try {
            when {
                AndroidVersion.isAtLeastM() -> {
                    alarmManager.setExactAndAllowWhileIdle(
                        type.code,
                        type.triggerMillis(date),
                        intent
                    )
                }
                AndroidVersion.isAtLeastKitKat() -> {
                    alarmManager.setExact(type.code, type.triggerMillis(date), intent)
                }
                else -> {
                    alarmManager.set(type.code, type.triggerMillis(date), intent)
                }
            }
        } catch (e: Exception) {
            // Any exception from the newer APIs falls back to a plain inexact set with the same
            // trigger time.
            alarmManager.set(type.code, type.triggerMillis(date), intent)
        }
    }

    @TargetApi(23)
    private fun setApproximate(date: WeplanDate, intent: PendingIntent, type: AlarmType = alarmType) {
        date.saveTriggerDate()

        try {
            when {
                AndroidVersion.isAtLeastM() -> {
                    alarmManager.setAndAllowWhileIdle(
                        type.code,
                        type.triggerMillis(date),
                        intent
                    )
                }
                else -> {
                    alarmManager.set(type.code, type.triggerMillis(date), intent)
                }
            }
        } catch (e: Exception) {
            alarmManager.set(type.code, type.triggerMillis(date), intent)
        }
    }

    /**
     * Uses the date's wall-clock millis whatever the type, and the same intent serves as both the
     * show intent and the operation; type matters only on the pre-Lollipop fallback.
     */
    private fun setAlarmClock(date: WeplanDate, intent: PendingIntent, type: AlarmType = alarmType) {
        date.saveTriggerDate()

        when {
            AndroidVersion.isAtLeastLollipop() -> alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(date.millis, intent),
                intent)
            else -> setExact(date, intent, type)
        }
    }

    /**
     * Each call builds the intent again; the identical request code and action make it match the
     * previous PendingIntent.
     */
    private fun recreateAlarm(intent: PendingIntent = createAlarmIntent()) {
        val date = nextDate().adjustForLatestStatus()
        when {
            clockMode -> {
                Logger.info("Setting ${alarmData.name} with Clock mode at ${WeplanDateUtils.formatDateTime(date)}")
                setAlarmClock(date, intent)
            }
            exact -> {
                Logger.info("Setting ${alarmData.name} with Exact mode at ${WeplanDateUtils.formatDateTime(date)}")
                setExact(date, intent)
            }
            else -> {
                Logger.info("Setting ${alarmData.name} with Approximate mode at ${WeplanDateUtils.formatDateTime(date)}")
                setApproximate(date, intent)
            }
        }
    }

    /**
     * The force flag and the network flags, which default to false when no data exists, go only to
     * the event log.
     */
    private fun refreshAlarm(force: Boolean) {
        notifyEvent(alarmData)
        val data = sdkEventDetector.getData()
        alarmHandler.handleAlarm(alarmData)
        EventLogger.log(alarmData, force, data?.isRoaming ?: false, data?.isActive ?: false)
    }

    private fun NetworkFlagsCompat.hasRelevantFlags(): Boolean {
        return isActiveOrRoaming
    }

    private val sdkEventDetector by lazy { context.getDetectorProvider().getNetworkFlags() }

    private val idleListener by lazy { IdleListener() }

    private inner class IdleListener: NamedConsumer<NetworkFlagsCompat> {
        override fun register(error: SdkErrorType) {
            // Empty
        }

        /**
         * Active or roaming flags switch later scheduling to alarm-clock mode; the alarm now
         * pending is not rescheduled here.
         */
        override fun setValue(event: NetworkFlagsCompat) {
            Logger.info("New Idle detected in ${alarmData.name}")
            clockMode = event.hasRelevantFlags()

            EventLogger.log(null, false, event.isRoaming, event.isActive)
        }
    }

    /**
     * The enabled argument is ignored; every call refreshes with force set to true.
     */
    override fun updateAlarm(enabled: Boolean) = refreshAlarm(true)

    private fun createAlarmIntent(): PendingIntent {
        return PendingIntent.getBroadcast(
                context,
                requestCode(),
                Intent(alarmTag()),
                context.getPendingIntentFlag())
    }

    private fun requestCode(): Int {
        return alarmData.requestCode + packageHash
    }

    private fun alarmTag(): String {
        return "${alarmData.tag}_$appPackageName"
    }

    /**
     * A repeated call skips registration but still reschedules the alarm.
     */
    final override fun startMonitoring() {
        if (!isRegistered) {
            ContextCompat.registerReceiver(context, receiver, IntentFilter().apply { addAction(alarmTag()) }, ContextCompat.RECEIVER_NOT_EXPORTED)
            sdkEventDetector.addListener(idleListener)
        }

        isRegistered = true

        doAsync {
            recreateAlarm()
        }
    }

    final override fun stopMonitoring() {
        try {
            if (isRegistered) context.unregisterReceiver(receiver)
            sdkEventDetector.removeListener(idleListener)
        } catch (e: Exception) {
            Logger.error(e, "Error unregistering alarm")
        }
        isRegistered = false
    }

    override fun refresh() = refreshAlarm(false)

    private inner class AlarmReceiver : BroadcastReceiver() {

        // A status older than 10,000 ms counts as stale, e.g. 12,000 ms triggers a refresh while
        // 8,000 ms does not.
        private fun isStale(): Boolean {
            val status = getLatestStatus()
            return status == null || status.elapsedTimeInMillis > 10000L
        }

        override fun onReceive(context: Context, intent: Intent) {
            try {
                EventLogger.log(alarmTag(), requestCode())
                if (isStale()) {
                    refreshAlarm(false)
                }
            } catch (e: Exception) {
                SdkManager.logError(e.message ?: "Error calling alarm ${alarmTag()}", e, simRepository.getSdkAccount())
            }
            // Runs even when the refresh threw, so the chain of alarms continues after a failure.
            doAsync {
                recreateAlarm()
            }
        }
    }

    private val receiver by lazy { AlarmReceiver() }
}
