/*
 * Turns an Indoor record into a JSON object for syncing. The shared kpi serializer produces the
 * base object, and serialize then adds the primary cell, screen, network, battery, ringer, wifi
 * scan, sensor and neighbouring cell data onto it. Nested values go through a lazily built Gson
 * that knows the listed model classes. Wifi scans are first sorted, capped and copied into
 * WifiDataJson, so only the chosen fields are written.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CellSignal4 as CellSignal
import com.zalrobex.weplansdk.centerFrequency
import com.zalrobex.weplansdk.channelWidth
import com.zalrobex.weplansdk.elapsedTimeInMillis
import com.zalrobex.weplansdk.frequency
import com.zalrobex.weplansdk.rssi
import com.zalrobex.weplansdk.Indoor
import com.zalrobex.weplansdk.LocationSnapshot
import com.zalrobex.weplansdk.ScreenData
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.decorate
import com.zalrobex.weplansdk.takeFirst
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class IndoorDataSyncableSerializer: JsonSerializer<Indoor> {

    override fun serialize(cellDataSource: Indoor?,
                           typeOfT: Type?,
                           context: JsonSerializationContext?): JsonElement? {

        // A null record returns null straight away, before the kpi serializer is called.
        cellDataSource ?: return null

        // The safe cast lets a null base object pass through. The block below is then skipped and
        // null is returned. A non-null result that is not a JsonObject throws ClassCastException
        // here.
        val wrapper = kpiSerializer.toJsonObject(cellDataSource, typeOfT, context) as JsonObject?

        wrapper?.let { indoorData ->

            cellDataSource.cellEnvironment?.primaryCell?.decorate(cellDataSource.location)
                ?.let { connection ->
                    val serializedCellConnection =
                        serializer.toJsonTree(connection, CellConnectionInfo::class.java)
                    // cellData is written only when the environment, its primary cell and the
                    // decorated connection are all non-null; otherwise the key is absent. The kpi
                    // serializer is built with serializeCellData = false, so this is the only
                    // place in this class that sets it.
                    indoorData.add("cellData", serializedCellConnection)
                }

            // Gson turns a null screenUsageInfo or batteryInfo into JsonNull, so these keys are
            // present even when there is no data.
            indoorData.add("screenUsageInfo", serializer.toJsonTree(cellDataSource.screenUsageInfo, ScreenData::class.java))
            // networkType and coverageType both come from the same network value: its value and
            // its coverage generation.
            indoorData.addProperty("networkType", cellDataSource.network.value)
            indoorData.addProperty("coverageType", cellDataSource.network.coverage.generation)
            indoorData.add("batteryInfo", serializer.toJsonTree(cellDataSource.batteryInfo, BatteryInfo::class.java))
            indoorData.addProperty("ringerMode", cellDataSource.ringerMode.code)

            // sortedBy orders ascending, so with 80 scans takeFirst(50) receives them smallest
            // elapsedTimeInMillis first. Wrapping happens after the cap, so the JSON list holds no
            // more entries than the limit.
            val scanWifiList = sortAndLimit(cellDataSource.scanWifiList)
                .map { WifiDataJson(it) }
                .let { serializer.toJsonTree(it, object: TypeToken<List<WifiDataJson>>() {}.type) }
            indoorData.add("scanWifiList", scanWifiList)

            indoorData.add("sensorEventList", serializer.toJsonTree(cellDataSource.currentSensorStatus,
                    object: TypeToken<List<LocationSnapshot?>?>() {}.type))


            val neighbouringCells = cellDataSource.neighbouringCells

            // An empty neighbour list leaves secondaryCells out entirely rather than writing an
            // empty array.
            if (neighbouringCells.isNotEmpty()) {
                val secondaryCells = serializer.toJsonTree(neighbouringCells, CellRecord.typeToken.type)
                indoorData.add("secondaryCells", secondaryCells)
            }

        }

        return wrapper
    }

    // Orders the scans by elapsed time and keeps at most [limit] of them
    private fun sortAndLimit(list: List<CellSignal>, limit: Int = 50): List<CellSignal> =
        list.sortedBy { it.elapsedTimeInMillis }.takeFirst(limit)


    companion object {

        // Shared by all instances. The cell data and secondary cells flags are off because
        // serialize adds cellData and secondaryCells itself.
        private val kpiSerializer = EventualDatableKpiSerializer(
            serializeCellData = false,
            serializeSecondaryCells = false
        )

        // Built on the first use through lazy, which in Kotlin synchronizes by default, and reused
        // afterwards. Every class listed here is one that serialize passes to toJsonTree.
        private val serializer by lazy { SerializerFactory.createGson(listOf(
            CellConnectionInfo::class.java,
            ScreenData::class.java,
            BatteryInfo::class.java,
            LocationSnapshot::class.java,
            CellRecord::class.java
        ))}
    }

    /**
     * Copies the chosen wifi fields into vals at construction. The JSON keys come from
     * SerializedName, not from the property names.
     */
    class WifiDataJson(wifiData: CellSignal) {

        private val wifiData: CellSignal = wifiData

        @Expose
        @SerializedName("frequency")
        private val frequency: Int = wifiData.frequency

        /**
         * The only nullable value in this class; the other fields are always filled from the scan.
         */
        @Expose
        @SerializedName("centerFrequency")
        private val centerFrequency: Int? = wifiData.centerFrequency

        @Expose
        @SerializedName("rssi")
        private val rssi: Int = wifiData.rssi

        /**
         * Stored as the string form of channelWidth, not as a number. The property is named
         * channelWidht, but its JSON key is channelWidth.
         */
        @Expose
        @SerializedName("channelWidth")
        private val channelWidht: String = wifiData.channelWidth.toString()

        /**
         * This is the same elapsedTimeInMillis value that sortAndLimit orders by.
         */
        @Expose
        @SerializedName("elapsedTime")
        private val elapsedTime: Long = wifiData.elapsedTimeInMillis

    }
}
