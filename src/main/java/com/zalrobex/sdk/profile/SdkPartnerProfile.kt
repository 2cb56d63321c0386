package com.zalrobex.sdk.profile

/**
 * Singleton over build-time flags. Every answer comes from a BuildConfig constant, so it is fixed
 * for a given build.
 */
object SdkPartnerProfile {

    val isLocationLessInitEnabled: Boolean
        get() = BuildConfig.LOCATIONLESS_INIT

    val defaultNotification: PartnerNotification
        get() = PartnerNotification.get(BuildConfig.NOTIFICATION_TYPE)

    fun isAnonymousLocalModeEnabled(): Boolean = BuildConfig.ANONYMIZE_LOCAL

    val isCountryIsoListEnabled: Boolean
        get() = BuildConfig.COUNTRY_ISO_LIST_ENABLED

    // A comma is passed as the delimiter applied to COUNTRY_ISO_LIST_LIMIT.
    val limitedCountryIsoList: List<String>
        get() = BuildConfig.COUNTRY_ISO_LIST_LIMIT.split(",")
}
