/*
 * Builds a DependencyContainer from the application context on the first call, then returns that
 * cached one on later calls.
 */
package com.zalrobex.weplansdk

import android.content.Context

object EventDetectorHolder2 {

    private var cachedProvider: SdkRepository? = null

    fun getProvider(context: Context): SdkRepository {
        return cachedProvider ?: DependencyContainer(context.applicationContext)
            .also { cachedProvider = it }
    }
}
