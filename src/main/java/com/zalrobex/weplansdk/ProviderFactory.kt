/*
 * Creates a new PowerStatusProvider for the given context on each call.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal object ProviderFactory {
    fun createProvider(context: Context): PowerStatusSource {
        return PowerStatusProvider(context)
    }
}
