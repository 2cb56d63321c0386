/*
 * Returns a new DeviceInfoProvider built from the given context as the SDK user-agent provider.
 */
package com.zalrobex.weplansdk

import android.content.Context

class CacheFactory {
    companion object {

        fun create(context: Context): SdkUserAgentProvider {
            return DeviceInfoProvider(context)
        }

    }
}
