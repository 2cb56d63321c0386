package com.zalrobex.sdk.core.domain.notification.controller

/**
 * The kinds of SDK notification. The code travels in broadcasts and preferences.
 */
enum class NotificationType(val code: Int, val label: String) {
    None(0, "None"),
    Start(1, "Start"),
    Background(2, "Background"),
    CoverageDefault(3, "Coverage default"),
    CoverageInfo(4, "Coverage info"),
    CoverageAdvanced(5, "Coverage advanced"),
    Custom(6, "Custom"),
    CoverageCustom(7, "Coverage custom"),
    Throughput(8, "Throughput"),
    CustomForeground(9, "Custom foreground");

    /** Only the host's own foreground notification keeps the id the host gave it. */
    fun usesCustomId(): Boolean = this == CustomForeground

    companion object {
        fun fromCode(code: Int): NotificationType = values().firstOrNull { it.code == code } ?: None
    }
}
