package com.zalrobex.weplansdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.service.BaseSdkService

/**
 * The channel of the SDK service's notification (Android 8+): the channel that the notification
 * controller (getCacheRepository) posts on, with the importance given as a CellBandwidth. The
 * notification itself, its kind and the foreground start are the controller's.
 */
internal class SdkNotificationController(
    private val context: Context,
    private val rules: SdkServiceRules
) : NotificationChannelManager<Notification> {

    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val notifications: NotificationControllerContract
        get() = context.getCacheRepository()

    /** The channel id, which NotificationManager looks the channel up by. */
    override val channelName: String
        get() = notifications.getChannelId()

    private fun findChannel(): NotificationChannel? = notificationManager.getNotificationChannel(channelName)

    override fun getChannel(): CellBandwidth =
        findChannel()?.let { CellBandwidth.fromValue(it.importance) } ?: CellBandwidth.UNKNOWN

    /**
     * NONE keeps the importance the channel has; another importance replaces the channel when
     * the rules allow changing it.
     */
    override fun setChannel(newChannel: CellBandwidth) {
        if (newChannel == CellBandwidth.NONE || !rules.shouldModifySdkServiceChannel) {
            createChannel(CellBandwidth.NONE)
        } else {
            recreateChannel(newChannel)
        }
    }

    override fun bindService(sdkService: BaseSdkService) {
        notifications.attachToService(sdkService)
    }

    /** Creates the channel when it is missing; NONE or an unknown importance gives LOW. */
    override fun createChannel(cellBandwidth: CellBandwidth) {
        if (findChannel() != null) return
        val importance = when (cellBandwidth) {
            CellBandwidth.MIN, CellBandwidth.LOW, CellBandwidth.DEFAULT, CellBandwidth.HIGH, CellBandwidth.MAX -> cellBandwidth.getValue()
            else -> NotificationManager.IMPORTANCE_LOW
        }
        notificationManager.createNotificationChannel(
            NotificationChannel(channelName, context.getString(R.string.notification_channel_name), importance).apply {
                setShowBadge(false)
            }
        )
    }

    /** NONE lets the controller renew an outdated channel; an importance rebuilds the channel with it. */
    override fun recreateChannel(cellBandwidth: CellBandwidth) {
        if (cellBandwidth == CellBandwidth.NONE) {
            notifications.recreateChannel()
            return
        }
        if (findChannel() != null) {
            notificationManager.deleteNotificationChannel(channelName)
        }
        createChannel(cellBandwidth)
    }

    override fun isEnabled(): Boolean = notifications.isNotificationVisible()

    override fun close() {
        notifications.cancelNotification()
    }

    override fun isEnabled2(): Boolean = notifications.isNotificationActive()

    override fun isRequired(): Boolean = rules.shouldModifySdkServiceVisibility

    override fun hasChannel(): Boolean = findChannel() != null

    override fun canReplicate(): Boolean = rules.shouldModifySdkServiceChannel
}
