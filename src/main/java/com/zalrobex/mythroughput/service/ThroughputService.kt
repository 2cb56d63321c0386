package com.zalrobex.mythroughput.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.UpdateNotificationCallback
import com.zalrobex.mythroughput.commons.extensions.getIcon
import com.zalrobex.mythroughput.commons.extensions.getIconResourceId
import com.zalrobex.mythroughput.domain.network.NetworkRepository
import com.zalrobex.mythroughput.domain.throughput.Throughput

/**
 * Foreground service that measures once a second: each tick runs ThroughputController.doWork,
 * which stores the delta and calls back with the text the notification shows.
 */
class ThroughputService : Hilt_ThroughputService(), UpdateNotificationCallback {

    lateinit var throughputController: ThroughputController

    lateinit var networkRepository: NetworkRepository

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            throughputController.doWork(SAVE_LIVE_THROUGHPUT, this@ThroughputService)
            handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH).apply {
                    setShowBadge(false)
                }
            )
        }
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notificationBuilder().setSmallIcon(R.drawable.throughput_swap_none).build(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
        handler.post(tick)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun updateNotification(text: String, throughput: Throughput) {
        val builder = notificationBuilder().setContentText(text)
        // The icon drawn from the value needs API 23; before that the swap drawables stand in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(throughput.getIcon())
        } else {
            builder.setSmallIcon(throughput.getIconResourceId())
        }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIFICATION_ID, builder.build())
    }

    private fun notificationBuilder(): NotificationCompat.Builder =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setCategory(Notification.CATEGORY_SERVICE)
            .setOngoing(true)
            .setOnlyAlertOnce(true)

    companion object {
        private const val CHANNEL_ID = "throughput_channel"

        // The id BootReceiver posts its enable_service prompt under, so the running service
        // replaces that prompt.
        private const val NOTIFICATION_ID = 1233
        private const val INTERVAL_MILLIS = 1000L
        private const val SAVE_LIVE_THROUGHPUT = true

        fun startService(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, ThroughputService::class.java))
        }
    }
}
