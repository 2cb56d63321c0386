/*
 * Creates one SdkController on the first call and returns that same instance on every later call.
 * @Synchronized keeps concurrent first calls from building two controllers.
 */
package com.zalrobex.weplansdk

import android.content.Context

object StorageProvider2 {

    private var cachedStorage: StatusProvider? = null

    @Synchronized
    fun getStorage(context: Context): StatusProvider {
        if (cachedStorage == null) {
            cachedStorage = SdkController(context.applicationContext)
        }

        return cachedStorage!!
    }
}
