package com.zalrobex.weplansdk

import android.content.Context

internal fun Context.getSdkRepository(): RepositoryProvider {
    // The collectors' default arguments obtain their repositories through this extension.
    return ProviderSingleton.getProvider(this)
}

/**
 * The same repository provider, read as a property (context.sdkRepository) as the collectors do.
 */
@get:JvmName("sdkRepositoryProperty")
internal val Context.sdkRepository: RepositoryProvider
    get() = getSdkRepository()
