package com.zalrobex.weplansdk

import android.content.Context

/**
 * Lazily creates and caches the SDK notification (SdkNotificationManager); later calls return it
 * whatever context is passed.
 */
object SdkStorageFactory {

    private var sdkStorage: SdkNotificationManager? = null

    @Suppress("DEPRECATION")
    fun getSdkStorage(context: Context): SdkNotificationManager
            = sdkStorage ?: run {
        (if (AndroidVersion.isSupported()) {
            // The application context keeps the cached instance from holding an Activity.
            ControllerNotificationManager(context.applicationContext.getCacheRepository())
        } else {
            CoverageNotificationController
        }).also {
            sdkStorage = it
        }
    }
}
