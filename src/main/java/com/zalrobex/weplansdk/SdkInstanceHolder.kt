/*
 * Keeps one process-wide SdkServiceManager, built from the application context with
 * BackServiceLauncher.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal object SdkInstanceHolder {
    private var instance: SdkServiceManager? = null

    fun getInstance(context: Context): SdkServiceManager {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = SdkServiceManager(
                myContext = context.applicationContext,
                serviceProvider = BackServiceLauncher
            )
        }

        return instance!!
    }

    /**
     * Null until the context overload has run once.
     */
    fun getInstance(): SdkServiceManager? {
        return instance
    }
}
