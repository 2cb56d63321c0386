/*
 * Describes a network's private IP and Wi-Fi identity; getIdentifier uses the private IP when
 * isUnknownBssid reports true and the BSSID otherwise.
 */
package com.zalrobex.weplansdk

interface NetworkIdentity {
    val privateIp: String
    val wifiSsid: String
    val wifiBssid: String
    val wifiProviderKey: String
    fun isUnknownBssid(): Boolean

    fun getIdentifier(): String {
        return if (isUnknownBssid()) {
            privateIp
        } else {
            wifiBssid
        }
    }

    fun hasDefaultBssid(): Boolean {
        return wifiBssid == "02:00:00:00:00:00"
    }
}
