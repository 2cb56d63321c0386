/*
 * On the first call, builds one SdkDependencyContainer from the application context. Later calls
 * return that cached instance whatever context they pass.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal object ProviderSingleton {

    private var cachedProvider: RepositoryProvider? = null

    fun getProvider(context: Context): RepositoryProvider {
        if (cachedProvider == null)
            cachedProvider = SdkDependencyContainer(context.applicationContext)
        return cachedProvider!!
    }

}
