package com.zalrobex.weplansdk;

import android.content.Context;

import java.util.List;

/**
 * Singleton; every overload forwards to the EventLogger2 defaults with this as receiver.
 */
public final class EventLogger implements EventLogger2 {

	public static final EventLogger Instance = new EventLogger();

	public void log(Context context) {
		EventLogger2.DefaultImpls.log(this, context);
	}

	public void log(EventSnapshot eventSnapshot) {
		EventLogger2.DefaultImpls.log(this, eventSnapshot);
	}

	public void log(StatusInfo statusInfo, ActivityProvider activityProvider) {
		EventLogger2.DefaultImpls.log(this, statusInfo, activityProvider);
	}

	/**
	 * The three flags are passed through unchanged, in order.
	 */
	public void log(ConfigState configState, boolean first, boolean second, boolean third) {
		EventLogger2.DefaultImpls.log(this, configState, first, second, third);
	}

	@Override
	public <T> void log(PreferencesStore preferencesStore, String key, T value, Class<T> type) {
		EventLogger2.DefaultImpls.log(this, preferencesStore, key, value, type);
	}

	public void log(String key, int value) {
		EventLogger2.DefaultImpls.log(this, key, value);
	}

	public void log(String key, String value) {
		EventLogger2.DefaultImpls.log(this, key, value);
	}

	public void log(Callbacks.Event event) {
		EventLogger2.DefaultImpls.log(this, event);
	}

	/**
	 * The arguments match the ones ConfigUpdater.update takes, minus the listener.
	 */
	public void log(boolean shouldUpdateConfig, boolean isContractSyncRequired, List<String> statList) {
		EventLogger2.DefaultImpls.log(this, shouldUpdateConfig, isContractSyncRequired, statList);
	}

	private EventLogger() {
	}

	
}
