/*
 * Builds one notification channel manager on first request and caches it for the process. On Oreo
 * or later it is an SdkNotificationController built from the given context and an
 * SdkServiceConfig. On older versions it is NoOpNotifier, whose methods do nothing.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import com.zalrobex.sdk.core.service.BaseSdkService

object NotificationManagerHolder {

    /**
     * Set by the first getNotifier call; later calls return it and ignore their context argument.
     */
    private var cachedNotifier: NotificationChannelManager<Notification>? = null

    fun getNotifier(context: Context): NotificationChannelManager<Notification> {
        var notifier = cachedNotifier
        if (notifier == null) {
            notifier = createNotifier(context)
            cachedNotifier = notifier
        }
        return notifier
    }

    private fun createNotifier(context: Context): NotificationChannelManager<Notification> {
        if (AndroidVersion.isOreoOrAbove()) {
            return SdkNotificationController(
                context,
                SdkServiceConfig(context)
            )
        }
        return NoOpNotifier
    }

    /**
     * Returned below Oreo. Every action method is empty and getChannel reports UNKNOWN. isEnabled
     * and isRequired are false while isEnabled2 is true.
     */
    object NoOpNotifier : NotificationChannelManager<Notification> {

        override val channelName: String
            get() = "init_me_now"

        override fun getChannel(): CellBandwidth = CellBandwidth.UNKNOWN
        override fun close() {}
        override fun bindService(sdkService: BaseSdkService) {}
        override fun setChannel(importance: CellBandwidth) {}
        override fun createChannel(importance: CellBandwidth) {}
        override fun recreateChannel(importance: CellBandwidth) {}
        override fun isEnabled2() = true
        override fun isEnabled() = false
        override fun isRequired() = false
    }

}
