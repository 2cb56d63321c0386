package com.zalrobex.weplansdk

import android.content.Context
import android.net.ConnectivityManager

/**
 * The Data Saver state for this app: ConnectivityManager's restrict-background status
 * (disabled 1, whitelisted 2, enabled 3) as an AccessState; Unknown before Android N (no Data
 * Saver) or without the service.
 */
class DataSaverStatusProvider(context: Context) : AccessStateProvider {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    override fun getAccessState(): AccessState {
        if (!AndroidVersion.isAndroidNOrAbove()) return AccessState.Unknown
        val manager = connectivityManager ?: return AccessState.Unknown
        return AccessState.fromValue(manager.restrictBackgroundStatus)
    }
}
