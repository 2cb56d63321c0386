/*
 * Keeps one shared SdkServiceCommunicator for the process. The first call fetches it from
 * SdkInstanceHolder and caches it, and later calls return the cached object, ignoring the context
 * they pass. The Context extensions are shortcuts to this cache.
 */
package com.zalrobex.sdk.core.extension

import android.annotation.SuppressLint
import android.content.Context
import com.zalrobex.sdk.core.gateway.SdkCommunicator
import com.zalrobex.sdk.core.service.BaseSdkService
import com.zalrobex.weplansdk.SdkInstanceHolder
import com.zalrobex.weplansdk.SdkServiceCommunicator

@SuppressLint("StaticFieldLeak")
object ServiceManagerSingleton {

    private var cachedManager: SdkServiceCommunicator<BaseSdkService>? = null

    /**
     * Synchronized so two concurrent first calls cannot both fetch and overwrite the cache.
     */
    @Synchronized
    fun get(context: Context): SdkServiceCommunicator<BaseSdkService> {
        return cachedManager ?: let {
            SdkInstanceHolder.getInstance(context).apply {
                cachedManager = this
            }
        }
    }

}

fun Context.getServiceManager(): SdkServiceCommunicator<BaseSdkService> {
    return ServiceManagerSingleton.get(this)
}

fun Context.getSdkCommunicator():SdkCommunicator {
    return getServiceManager()
}
