package com.zalrobex.weplansdk.init

/**
 * Why the SDK did not start. The code travels from the SDK process to the host in HostReceiver's
 * broadcast.
 */
enum class InitError(val code: Int, val message: String) {
    Generic(0, "Generic error"),
    OsVersion(1, "Android version not allowed"),
    Country(2, "Country not allowed"),
    Background(3, "Background location conditions not met"),
    Location(4, "Location permission not granted"),
    UserRegistration(5, "User registration failed"),
    ServiceMissing(6, "Service not available"),
    NotificationMissing(7, "Notification not available");

    companion object {
        fun fromCode(code: Int): InitError = values().firstOrNull { it.code == code } ?: Generic
    }
}
