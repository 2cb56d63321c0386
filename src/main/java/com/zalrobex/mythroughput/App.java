package com.zalrobex.mythroughput;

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

    @Override
    public void onCreate() {
        super.onCreate();
        WeplanSdk.withContext(this)
                .withClientId(BuildConfig.API_CLIENT_ID)
                .withClientSecret(BuildConfig.API_CLIENT_SECRET)
                .listening(new WeplanSdkCallback() {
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
                })
                .enable();
    }

    private void track(TrackerConstants.Label.SdkStatus status) {
        new TrackerManager(this).sendEvent(TrackerConstants.Section.SDK.getValue(), TrackerConstants.Action.SDK.getValue(), status.getValue());
    }
}
