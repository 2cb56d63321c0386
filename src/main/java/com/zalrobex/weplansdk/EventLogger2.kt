/*
 * Declares logging hooks for alarms, callbacks, mobility data, tags, snapshot reports and sync
 * tags, each with an empty default body, so implementers override only the hooks they need.
 */
package com.zalrobex.weplansdk

import android.content.Context

interface EventLogger2 {
    fun onAlarm(alarmType: AlarmType2?, force: Boolean, isFlightModeOn: Boolean, isLocationGranted: Boolean) {}
    fun onCallback(callback: () -> Unit) {}
    fun onContext(context: Context) {}
    fun onMobilityHint(sensorListWindow: MotionSnapshot, mobilityHintPrediction: InferenceResult) {}
    /**
     * clazz defaults to the event's runtime class, so callers pass it only to log the event under
     * another type.
     */
    fun <T : Any> logEvent(type: EventType, detector: String, event: T, clazz: Class<T> = event.javaClass) {}
    fun onMobilityInterval(mobilityInterval: ServiceProvider) {}
    fun onTag(tag: String, level: Int) {}
    fun onSnapshotReport(origin: String, sdkSnapshotReport: String) {}
    fun onSyncTags(isNewDay: Boolean, isNewWeek: Boolean, syncTagList: List<String>) {}
}
