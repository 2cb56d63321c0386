package com.zalrobex.weplansdk

import android.content.Context

/**
 * Entry point to the SDK's shared dependency container, the one Context.getSdkRepository returns.
 */
internal object SdkContainer {
    fun getSdkRepository(context: Context): RepositoryProvider = ProviderSingleton.getProvider(context)
}
