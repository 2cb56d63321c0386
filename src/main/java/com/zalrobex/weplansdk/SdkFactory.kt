/*
 * Supplies the CellEnvironmentProvider, always a WifiDataProvider for the given context.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SdkFactory {

    companion object {
        fun create(context: Context): CellEnvironmentProvider = WifiDataProvider(context)
    }

}
