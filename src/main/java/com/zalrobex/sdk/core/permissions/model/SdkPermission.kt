package com.zalrobex.sdk.core.permissions.model

/**
 * The permissions the SDK looks at; value is the Android permission name.
 */
enum class SdkPermission(val value: String) {
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION"),
    ACCESS_BACKGROUND_LOCATION("android.permission.ACCESS_BACKGROUND_LOCATION"),
    ACTIVITY_RECOGNITION("android.permission.ACTIVITY_RECOGNITION"),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
    KILL_APPS("android.permission.KILL_BACKGROUND_PROCESSES"),
    USAGE_STATS("android.permission.PACKAGE_USAGE_STATS"),
    APPS_USAGE("android.permission.QUERY_ALL_PACKAGES")
}
