package com.zalrobex.weplansdk

interface ServiceStateInfo: WifiProviderInfo, NetworkIdentity {
    object ServiceStateInfoDefaults {
        fun getServiceName(serviceStateInfo: ServiceStateInfo): String {
            return NetworkIdentity.NetworkIdentityDefaults.getServiceName(serviceStateInfo)
        }

        /**
         * A service counts as enabled exactly when its provider name is set; nothing else is
         * checked.
         */
        fun isServiceEnabled(serviceStateInfo: ServiceStateInfo): Boolean {
            return serviceStateInfo.isProviderNameSet
        }

        fun isConnectionActive(serviceStateInfo: ServiceStateInfo): Boolean {
            return NetworkIdentity.NetworkIdentityDefaults.isConnectionActive(serviceStateInfo)
        }
    }
}
