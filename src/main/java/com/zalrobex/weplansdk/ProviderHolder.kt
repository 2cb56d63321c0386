/*
 * Builds an SdkComponentsProvider from the first Context passed and returns that same instance for
 * later calls, whatever Context they pass.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal object ProviderHolder {
    private var provider: KpiRepositoryProvider?= null

    fun getProvider(context: Context): KpiRepositoryProvider {
        return provider
            ?: SdkComponentsProvider(context).also {
                provider = it
            }
    }
}
