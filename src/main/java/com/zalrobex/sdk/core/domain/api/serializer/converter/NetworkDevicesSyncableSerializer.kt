/*
 * Converts a DeviceStateEvent into sync JSON on top of the default datable kpi object. It adds
 * location, wifi data, IP, the connected devices with their count, and sync settings. Nested
 * values go through a lazily built Gson that knows the four listed model classes.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.DeviceStateEvent
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.NetworkDevice
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.SyncPolicy
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class NetworkDevicesSyncableSerializer: JsonSerializer<DeviceStateEvent> {
    companion object {

        private val kpiSerializer = DatableKpiSerializer()

        private val serializer by lazy { SerializerFactory.createGson(listOf(
            Location::class.java,
            WifiScanResult::class.java,
            NetworkDevice::class.java,
            SyncPolicy::class.java))}
    }

    override fun serialize(src: DeviceStateEvent?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        src ?: return null
        // This is a non-nullable cast: if the kpi serializer returns null or a non-object, it
        // throws rather than returning null.
        return (kpiSerializer.toJsonObject(src, typeOfSrc, context) as JsonObject).apply {
            // location and settings are left out when they are null, while wifiData, ip and
            // devices are always added.
            src.location?.let { safeLocation ->
                add("location", serializer.toJsonTree(safeLocation, Location::class.java))
            }
            add("wifiData", serializer.toJsonTree(src.wifiData, WifiScanResult::class.java))
            addProperty("ip", src.ip)
            add("devices", serializer.toJsonTree(src.connectedDeviceList,
                object : TypeToken<List<NetworkDevice>>() {}.type))
            // devicesCount is the size of the same list that fills devices. For example, three
            // connected devices give a devices array of three and a count of 3.
            addProperty("devicesCount", src.connectedDeviceList.size)
            src.settings?.let { syncPolicy -> add("settings", serializer.toJsonTree(syncPolicy, SyncPolicy::class.java)) }
        }
    }


}
