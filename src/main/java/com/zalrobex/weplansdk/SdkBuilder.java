package com.zalrobex.weplansdk;

import android.app.Notification;

import java.util.List;

/**
 * The options of the SDK builder once the client id and secret are given; enable() starts it.
 */
public interface SdkBuilder {
    NotificationDefaultEnabler showingDefaultNotification();

    NotificationCustomTitleEnabler showingCustomNotification();

    SdkBuilder withoutNotification();

    SdkBuilder showingForegroundServiceNotification(int iconResId, Notification notification);

    SdkBuilder withLocationRestriction();

    SdkBuilder withoutLocationRestriction();

    SdkBuilder withLimitedCountries(List<String> limitedCountryIsoList);

    SdkBuilder withoutLimitedCountries();

    SdkBuilder allowingAndroidOreo();

    SdkBuilder withoutAndroidOreo();

    SdkBuilder listening(WeplanSdkCallback callback);

    void enable();
}
