package com.zalrobex.sdk.profile

/**
 * The default notification a partner build asks for (BuildConfig.NOTIFICATION_TYPE).
 */
enum class PartnerNotification(val value: String) {
    Start("start"),
    None("none"),
    Background("background"),
    Coverage("coverage"),
    Throughput("throughput");

    companion object {
        fun get(value: String): PartnerNotification = values().firstOrNull { it.value == value } ?: Start
    }
}
