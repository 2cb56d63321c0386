package com.zalrobex.weplansdk

import android.content.Context

/**
 * Lazily creates and caches one SdkStorage; later calls return it whatever context is passed.
 */
object SdkStorageFactory {

    private var sdkStorage: SdkStorage? = null

    @Suppress("DEPRECATION")
    fun getSdkStorage(context: Context): SdkStorage
            = sdkStorage ?: run {
        (if (AndroidVersion.isSupported()) {
            // The application context keeps the cached instance from holding an Activity.
            NotificationController(context.applicationContext)
        } else {
            CoverageNotificationController
        }).also {
            sdkStorage = it
        }
    }
}
