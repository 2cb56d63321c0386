/*
 * Reports portrait or landscape changes as events. After startMonitoring registers the receiver
 * for configuration changes, each broadcast measures the default display. It notifies only when
 * the orientation differs from the latest reported status. stopMonitoring must follow a start,
 * since Android throws when unregistering a receiver that is not registered.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.view.WindowManager

internal class DeviceOrientationDetector(
    private val context: Context
) : BaseEventDetector<Orientation>() {

    private val windowManagerLazy = lazy { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    private val windowManagerInstance: WindowManager get() = windowManagerLazy.value

    private fun WindowManager.getScreenSize(): ScreenSize {
        val size = Point()
        defaultDisplay.getSize(size)

        return ScreenSize(size.x, size.y)
    }

    private data class ScreenSize (
        val width: Int,
        val height: Int
    ) {
        /**
         * Only a height strictly above the width gives portrait, so a square screen counts as
         * landscape; for example, 1080x1920 is portrait.
         */
        val orientation: Orientation
            get() = if (height > width) Orientation.Portrait else Orientation.Landscape
    }

    private val screenReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val newOrientation = windowManagerInstance.getScreenSize().orientation
            // A null latest status never equals the new orientation, so the first broadcast always
            // notifies.
            if(getLatestStatus()?.status != newOrientation){
                notifyEvent(newOrientation)
            }
        }
    }

    override val source: EventType
        get() = EventType.DeviceOrientation

    override fun startMonitoring() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        }
        context.registerReceiver(screenReceiver, filter)
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(screenReceiver)
    }

    override fun getCurrentData(): Orientation = windowManagerInstance.getScreenSize().orientation
}
