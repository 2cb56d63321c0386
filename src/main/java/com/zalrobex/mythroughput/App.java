package com.zalrobex.mythroughput;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager;
import com.zalrobex.mythroughput.tracking.TrackerConstants;
import com.zalrobex.mythroughput.tracking.TrackerManager;
import com.zalrobex.weplansdk.WeplanSdk;
import com.zalrobex.weplansdk.WeplanSdkCallback;
import com.zalrobex.weplansdk.init.WeplanSdkException;

/**
 * Field injection happens in Hilt_App.onCreate, before the superclass onCreate runs.
 */
public final class App extends Hilt_App {

    /**
     * Whether the SDK was enabled with both location permissions: from then on it has started in
     * this run, and enableSdk does nothing more.
     */
    private boolean sdkEnabledWithLocation = false;

    private final WeplanSdkCallback sdkCallback = new WeplanSdkCallback() {
        @Override
        public void onSdkInit() {
            SharedPreferencesManager preferences = new SharedPreferencesManager(App.this);
            boolean first = preferences.getSdkFirstInitInMillis() == -1;
            if (first) preferences.saveSdkFirstInit(System.currentTimeMillis());
            track(first ? TrackerConstants.Label.SdkStatus.FIRST_INIT : TrackerConstants.Label.SdkStatus.INIT);
        }

        @Override
        public void onSdkError(WeplanSdkException error) {
            track(TrackerConstants.Label.SdkStatus.ERROR);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        WeplanSdk.addSdkInitListener(sdkCallback);
        enableSdk();
    }

    /**
     * Enables the SDK. Before the welcome screen got location the SDK reports its location error;
     * Navigation calls this again once location is granted, so that the SDK starts in this run.
     */
    public void enableSdk() {
        if (sdkEnabledWithLocation) return;
        sdkEnabledWithLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        WeplanSdk.withContext(this)
                .withClientId(BuildConfig.API_CLIENT_ID)
                .withClientSecret(BuildConfig.API_CLIENT_SECRET)
                .enable();
    }

    private void track(TrackerConstants.Label.SdkStatus status) {
        new TrackerManager(this).sendEvent(TrackerConstants.Section.SDK.getValue(), TrackerConstants.Action.SDK.getValue(), status.getValue());
    }
}
