/*
 * Describes a wifi provider by name and ASN. hasWifiProviderInfo checks only the name, so
 * UnknownWifiProviderInfo ("Unknown", empty ASN) still returns true.
 */
package com.zalrobex.weplansdk

interface WifiProviderInfo {
    val wifiProviderName: String
    val wifiProviderAsn: String

    fun hasWifiProviderInfo(): Boolean = wifiProviderName.isNotEmpty()

    object UnknownWifiProviderInfo : WifiProviderInfo {

        override val wifiProviderName: String = "Unknown"
        override val wifiProviderAsn: String = ""
    }
}
