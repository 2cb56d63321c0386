package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The Throughput kind: the device's download and upload rate, measured from the total traffic
 * counters once a second while started. Each new rate asks the listeners to post it again.
 */
class ThroughputNotification(
    private val context: Context
) : BaseNotificationController(SdkNotificationKind.Throughput) {

    private var scheduler: ScheduledExecutorService? = null
    private var lastRxBytes = 0L
    private var lastTxBytes = 0L
    private var lastElapsed = 0L

    @Volatile
    private var downloadKbps = 0L

    @Volatile
    private var uploadKbps = 0L

    override fun createNotification(channelId: String): Notification {
        return Notification.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.notification_default_body))
            .setContentText("\u2193 $downloadKbps kbps  \u2191 $uploadKbps kbps")
            .setSmallIcon(R.drawable.sdk_notification_white_logo)
            .setVisibility(Notification.VISIBILITY_SECRET)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setOnlyAlertOnce(true)
            .build()
    }

    @Synchronized
    override fun onStart() {
        if (scheduler != null) return
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTxBytes = TrafficStats.getTotalTxBytes()
        lastElapsed = SystemClock.elapsedRealtime()
        scheduler = Executors.newSingleThreadScheduledExecutor().apply {
            scheduleAtFixedRate({ sample() }, 1, 1, TimeUnit.SECONDS)
        }
    }

    @Synchronized
    override fun onStop() {
        scheduler?.shutdown()
        scheduler = null
    }

    private fun sample() {
        val rxBytes = TrafficStats.getTotalRxBytes()
        val txBytes = TrafficStats.getTotalTxBytes()
        val elapsed = SystemClock.elapsedRealtime()
        val millis = elapsed - lastElapsed
        // With no time passed there is no rate yet: the bytes stay counted for the next sample.
        if (millis <= 0) return
        // The counters are unsupported (-1) on some devices, and they restart on reboot.
        if (rxBytes >= lastRxBytes && txBytes >= lastTxBytes) {
            downloadKbps = (rxBytes - lastRxBytes) * 8 / millis
            uploadKbps = (txBytes - lastTxBytes) * 8 / millis
            notifyListeners()
        }
        lastRxBytes = rxBytes
        lastTxBytes = txBytes
        lastElapsed = elapsed
    }
}
