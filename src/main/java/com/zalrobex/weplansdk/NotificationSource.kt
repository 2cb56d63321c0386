package com.zalrobex.weplansdk

/**
 * What the SDK service asks of the notification channel behind its foreground notification:
 * the channel's name, whether the notification is on and needed, and whether the channel exists
 * and may be copied at another importance.
 */
interface NotificationSource {
    val channelName: String

    /** True while the SDK notification is posted. */
    fun isEnabled2(): Boolean

    /** True when the service must show its notification to keep running. */
    fun isRequired(): Boolean

    /** True once the channel exists. */
    fun hasChannel(): Boolean = false

    /** True when the channel may be set to the importance the user gave the notification. */
    fun canReplicate(): Boolean = false
}
