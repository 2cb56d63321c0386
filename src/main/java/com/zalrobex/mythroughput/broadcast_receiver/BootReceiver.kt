/*
 * Handles an incoming broadcast by either starting ThroughputService directly or asking the user
 * to enable it through a notification. On Android 11 (R) and older the service is started at once;
 * on newer versions a notification on "throughput_channel" is posted instead, and tapping it opens
 * MainActivity. The channel id string is repeated in createChannel, hasToCreateChannel and the
 * notification builder, so all three must stay equal.
 */
package com.zalrobex.mythroughput.broadcast_receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.service.ThroughputService
import com.zalrobex.mythroughput.ui.MainActivity
import androidx.core.app.NotificationCompat

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Example: API 30 takes this branch and starts the service; API 31 and above take the
        // notification path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            ThroughputService.startService(context)
        } else {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The channel must exist before notify on API 26+, or the notification is not shown.
            if (notificationManager.hasToCreateChannel()) {
                notificationManager.createChannel()
            }

            // A fixed id means repeated broadcasts replace the posted notification instead of
            // adding new ones.
            notificationManager.notify(NOTIFICATION_ID, context.createNotification())
        }
    }

    private fun Context.createNotification(): Notification {
        // API 31+ requires a mutability flag on PendingIntent, so FLAG_IMMUTABLE is needed here.
        val activityPendingIntent = PendingIntent.getActivity(
            this,
            NOTIFICATION_ID,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, "throughput_channel")
            .setSmallIcon(R.drawable.throughput_swap_both)
            .setContentTitle(this.getString(R.string.enable_service))
            .setChannelId("throughput_channel")
            .setCategory("service")
            .setContentIntent(activityPendingIntent)
            .build()
    }

    fun NotificationManager.createChannel() {
        val name = "throughput_channel"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel("throughput_channel", name, importance).apply {
            setShowBadge(false)
        }
        createNotificationChannel(channel)
    }

    fun NotificationManager.hasToCreateChannel(): Boolean {
        // A null result means the channel has not been created yet.
        return getNotificationChannel("throughput_channel") == null
    }

    companion object {
        const val NOTIFICATION_ID: Int = 1233
    }
}
