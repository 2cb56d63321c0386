package com.zalrobex.sdk.profile;

import hb.n_2;

import java.util.List;

/**
 * Singleton over build-time flags. Every answer comes from a BuildConfig constant, so it is fixed
 * for a given build.
 */
public final class SdkPartnerProfile {

    public static final SdkPartnerProfile INSTANCE = new SdkPartnerProfile();

    private SdkPartnerProfile() { }

    public final boolean isLocationLessInitEnabled() {
        return BuildConfig.LOCATIONLESS_INIT;
    }

    public final PartnerNotification getDefaultNotification() {
        return PartnerNotification.Companion.get(BuildConfig.NOTIFICATION_TYPE);
    }

    public final boolean isAnonymousLocalModeEnabled() {
        return BuildConfig.ANONYMIZE_LOCAL;
    }

    public final boolean isCountryIsoListEnabled() {
        return BuildConfig.COUNTRY_ISO_LIST_ENABLED;
    }

    public final List<String> getLimitedCountryIsoList() {
        // A comma is passed as the delimiter applied to COUNTRY_ISO_LIST_LIMIT.
        return n_2.i0(BuildConfig.COUNTRY_ISO_LIST_LIMIT, new String[]{","}, false, 0, 6, null);
    }

}
