/*
 * Adapts Android NetworkCapabilities to the SDK's NetworkCapabilities2 view. Bandwidth figures are
 * read from the platform object, in kbps, on each access, while the capability list is computed
 * once, on first access.
 */
package com.zalrobex.weplansdk

import android.net.NetworkCapabilities

internal fun NetworkCapabilities.fromCapabilities(): ConnectivityInfo.NetworkCapabilities2 {
    return object: ConnectivityInfo.NetworkCapabilities2 {
        override val downstreamBandwidth: Int
            get() = this@fromCapabilities.linkDownstreamBandwidthKbps

        override val upstreamBandwidth: Int
            get() = this@fromCapabilities.linkUpstreamBandwidthKbps

        override val transportList: List<NetworkCapability> by lazy {
            val hasCapabilities = arrayListOf<NetworkCapability>()
            // UNKNOWN is skipped so its code is never passed to hasCapability; every other
            // capability the platform reports is kept, in enum order.
            NetworkCapability.values().filter {
                it != NetworkCapability.UNKNOWN
            }.forEach {
                if (this@fromCapabilities.hasCapability(it.code)) {
                    hasCapabilities.add(it)
                }
            }

            hasCapabilities
        }
    }
}
