/*
 * Reports the device's doze state as events: a broadcast receiver listens for deep and light idle
 * changes, and each broadcast or start call reads PowerManager afresh and passes an IdleStatus to
 * notifyEvent. The receiver and PowerManager are created lazily on first use. startMonitoring must
 * precede stopMonitoring, since unregistering a receiver that was never registered throws.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import com.zalrobex.utils.date.WeplanDateUtils

class IdleStateMonitor(private val appContext: Context) : BaseEventDetector<NetworkFlagsCompat>() {

    private val receiverLazy = lazy { IdleModeReceiver() }
    private val receiver: BroadcastReceiver by receiverLazy
    private val powerManagerLazy = lazy { appContext.getSystemService(Context.POWER_SERVICE) as PowerManager }
    private val powerManager: PowerManager by powerManagerLazy

    @SuppressLint("NewApi")
    private fun PowerManager.isLightIdleMode(): Boolean {

        if (AndroidVersion.isLightIdleSupported()) {
            return isDeviceLightIdleMode
        } else {
            // Fall back to the hidden method through reflection
            return try {
                val method = this::class.java.getDeclaredMethod("isLightDeviceIdleMode")
                method.isAccessible = true
                method.invoke(this) as Boolean
            } catch (ex: Exception) {
                // Any reflection failure, such as the method being absent, reports not in light
                // idle.
                return false
            }
        }
    }

    private fun refreshState() {
        notifyEvent(getCurrentData())
    }

    override val source: EventType get() {
        return EventType.IdleStateSnapshot
    }

    override fun startMonitoring() {
        appContext.registerReceiver(receiver, IntentFilter().apply {
            addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
            addAction("android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED")
        })
        // Emits the current state at once so listeners need not wait for the next broadcast.
        refreshState()
    }

    override fun stopMonitoring() {
        appContext.unregisterReceiver(receiver)
    }

    /**
     * Both flags are false on versions without device idle support; the light flag is also gated
     * on that check, then uses isLightIdleMode's own version handling.
     */
    @SuppressLint("NewApi")
    override fun getCurrentData(): NetworkFlagsCompat = IdleStatus(
            if (AndroidVersion.isDeviceIdleSupported()) {
                powerManager.isDeviceIdleMode
            } else {
                false
            },
            if (AndroidVersion.isDeviceIdleSupported()) {
                powerManager.isLightIdleMode()
            } else {
                false
            }
        )

    /**
     * Maps deep idle to isActive and light idle to isRoaming; toString stamps the time when it is
     * called, not when the state was read.
     */
    class IdleStatus(private val deepIdle: Boolean, private val lightIdle: Boolean) :
        NetworkFlagsCompat {
        override val isActive: Boolean get() = isDeepIdleMode()
        override val isRoaming: Boolean get() = isLightIdleMode()

        fun isDeepIdleMode(): Boolean {
            return deepIdle
        }

        fun isLightIdleMode(): Boolean {
            return lightIdle
        }

        override fun toString(): String {
            return "IdleStatus -> Deep: ${isDeepIdleMode()}, Light: ${isLightIdleMode()} at ${WeplanDateUtils.formatDateTime(WeplanDateUtils.now())}"
        }
    }

    inner class IdleModeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignores the intent contents and re-reads both flags from PowerManager.
            refreshState()
        }
    }
}
