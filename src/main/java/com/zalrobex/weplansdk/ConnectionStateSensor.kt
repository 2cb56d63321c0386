package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Connection type (Wi-Fi, mobile, roaming) read again on every connectivity broadcast; only changes
 * are published.
 */
internal class ConnectionStateSensor(private val context: Context) : BaseEventDetector<ConnectionType2>() {

    private val connectionTypeProvider by lazy { ConnectionTypeProvider(context) }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val connection = connectionTypeProvider.getConnection()
            if (connection != getData()) notifyEvent(connection)
        }
    }

    override val source: EventType get() = EventType.Connection

    @Suppress("DEPRECATION")
    override fun startMonitoring() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(receiver)
    }

    override fun getCurrentData(): ConnectionType2 = connectionTypeProvider.getConnection()
}
