package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken

/**
 * A device that answered on the local network: its IP address and an id made from its MAC address.
 */
interface NetworkDevice {
    val ip: String
    val deviceId: String

    companion object {
        private val gson by lazy { SerializerFactory.createGson(listOf(NetworkDevice::class.java)) }
        private val listType = object : TypeToken<List<NetworkDevice>>() {}.type

        fun toJson(deviceList: List<NetworkDevice>): String = gson.toJson(deviceList, listType)

        /**
         * A null text gives an empty list.
         */
        fun toList(json: String?): List<NetworkDevice> =
            json?.let { gson.fromJson<List<NetworkDevice>>(it, listType) } ?: emptyList()
    }
}
