/*
 * Static facade over the single EventLogger instance. Each log overload forwards its arguments to
 * one EventLogger2 callback, such as onContext, onAlarm, onTag or onSyncTags, so callers never
 * need a reference to the instance. The private constructor keeps Instance as the only object.
 */
package com.zalrobex.weplansdk;

import android.content.Context;

import java.util.List;

public final class EventLogger implements EventLogger2 {

	public static final EventLogger Instance = new EventLogger();

	public static void log(Context context) {
		Instance.onContext(context);
	}

	public static void log(ServiceProvider mobilityInterval) {
		Instance.onMobilityInterval(mobilityInterval);
	}

	public static void log(MotionSnapshot sensorListWindow, InferenceResult mobilityHintPrediction) {
		Instance.onMobilityHint(sensorListWindow, mobilityHintPrediction);
	}

	public static void log(AlarmType2 alarmType, boolean first, boolean second, boolean third) {
		Instance.onAlarm(alarmType, first, second, third);
	}

	/**
	 * The event's runtime class is passed on as Class<T>. The unchecked cast holds because
	 * getClass returns the object's own class. A null event throws NullPointerException at
	 * getClass before anything is logged.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void log(EventType type, String detector, T event) {
		Instance.logEvent(type, detector, event, (Class<T>) event.getClass());
	}

	public static void log(String key, int value) {
		Instance.onTag(key, value);
	}

	/**
	 * String values go to onSnapshotReport, while int values go to onTag, so the value's type
	 * selects the callback.
	 */
	public static void log(String key, String value) {
		Instance.onSnapshotReport(key, value);
	}

	public static void log(boolean shouldUpdateConfig, boolean isContractSyncRequired, List<String> statList) {
		Instance.onSyncTags(shouldUpdateConfig, isContractSyncRequired, statList);
	}

	private EventLogger() {
	}

	
}
