package com.zalrobex.weplansdk

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * The phone's preferred network mode (the system setting "preferred_network_mode", one code per
 * SIM slot, comma separated; the first slot's is published, Unknown when the setting is missing or
 * unreadable). Published again when the setting changes, only on a change of mode.
 */
internal class NetworkModeDetector(private val context: Context) : BaseEventDetector<NetworkModeType>() {

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val networkMode = readNetworkMode()
            if (networkMode != getData()) notifyEvent(networkMode)
        }
    }

    // EventType names no network-mode kind, so this source logs as Unknown.
    override val source: EventType get() = EventType.Unknown

    override fun startMonitoring() {
        context.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(PREFERRED_NETWORK_MODE), false, observer
        )
        notifyEvent(readNetworkMode())
    }

    override fun stopMonitoring() {
        context.contentResolver.unregisterContentObserver(observer)
    }

    override fun getCurrentData(): NetworkModeType = readNetworkMode()

    private fun readNetworkMode(): NetworkModeType {
        val code = try {
            Settings.Global.getString(context.contentResolver, PREFERRED_NETWORK_MODE)
                ?.split(",")?.firstOrNull()?.trim()?.toIntOrNull()
        } catch (e: SecurityException) {
            null
        }
        return code?.let { NetworkModeType.fromCode(it) } ?: NetworkModeType.Unknown
    }

    companion object {
        private const val PREFERRED_NETWORK_MODE = "preferred_network_mode"
    }
}
