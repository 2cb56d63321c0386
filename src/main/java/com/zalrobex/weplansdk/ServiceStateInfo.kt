/*
 * Adds helper functions that map service state questions onto the wifi provider and network
 * identity checks.
 */
package com.zalrobex.weplansdk

interface ServiceStateInfo: WifiProviderInfo, NetworkIdentity {
    object ServiceStateInfoDefaults {
        /**
         * The service name is simply the network identity's identifier.
         */
        fun getServiceName(serviceStateInfo: ServiceStateInfo): String {
            return serviceStateInfo.getIdentifier()
        }

        fun isServiceEnabled(serviceStateInfo: ServiceStateInfo): Boolean {
            return serviceStateInfo.hasWifiProviderInfo()
        }

        fun isConnectionActive(serviceStateInfo: ServiceStateInfo): Boolean {
            return serviceStateInfo.hasDefaultBssid()
        }
    }
}
