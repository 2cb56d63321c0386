/*
 * Adds ssid and wifiKey to the Wi-Fi provider info and offers a helper that builds a Gson object
 * holding start and end strings.
 */
package com.zalrobex.weplansdk

interface WifiRangeSource: WifiProviderInfo {

    val ssid: String

    val wifiKey: String

    companion object {
        fun createRange(rangeStart: String, rangeEnd: String): com.google.gson.JsonObject {
            return com.google.gson.JsonObject().apply {
                addProperty("start", rangeStart)
                addProperty("end", rangeEnd)
            }
        }
    }

}
