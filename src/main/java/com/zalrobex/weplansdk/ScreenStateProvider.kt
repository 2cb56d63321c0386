/*
 * Reports ACTIVE or INACTIVE from PowerManager, using isInteractive where AndroidVersion allows it
 * and the deprecated isScreenOn otherwise.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.PowerManager

class ScreenStateProvider(context: Context): ScreenDataSource {

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    override fun getScreenState(): ActiveStatus {
        // The power state is read fresh on every call; nothing is cached.
        val isActive = if (AndroidVersion.supportsInteractive()) {
            powerManager.isInteractive
        } else {
            @Suppress("DEPRECATION")
            powerManager.isScreenOn
        }

        return if (isActive) ActiveStatus.ACTIVE else ActiveStatus.INACTIVE
    }
}
