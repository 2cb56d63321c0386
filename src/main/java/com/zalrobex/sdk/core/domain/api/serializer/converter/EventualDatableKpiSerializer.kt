/*
 * Serializes a LocationCellSnapshot onto the base object from DatableKpiSerializer. It adds the
 * cell environment, location, Wi-Fi scan, connection, screen, mobility, call status and four state
 * objects. Every key name is a constructor parameter, and four flags drop the primary cell, the
 * location, the screen status or the secondary cells. These flags let
 * GlobalThroughputSyncableSerializer reuse it without those parts. Each state object is written
 * only when it is not unknown, and nested values go through one lazily built Gson shared by all
 * instances.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.ConnectivityInfo
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.JsonState
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.LocationCellSnapshot
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.RadioCellInfo
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.WifiScanResult
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class EventualDatableKpiSerializer(
    private val locationKey: String = "location",
    private val cellKey: String = "cellData",
    private val secondaryCellsKey: String = "secondaryCellDataList",
    private val wifiKey: String = "wifiData",
    private val connectionKey: String = "connectionType",
    private val screenKey: String = "screenStatus",
    private val mobilityKey: String = "mobility",
    private val callStatusKey: String = "callStatus",
    private val dataConnectivityKey: String = "dataConnectivity",
    private val deviceKey: String = "device",
    private val serviceStateKey: String = "serviceState",
    private val processStatusKey: String = "processInfo",
    private val includeCell: Boolean = true,
    private val includeLocation: Boolean = true,
    private val includeScreen: Boolean = true,
    private val serializeSecondaryCells: Boolean = true
) : JsonSerializer<LocationCellSnapshot> {

    /**
     * The form the indoor serializer uses: serializeCellData is includeCell under its callers' name.
     */
    constructor(serializeCellData: Boolean, serializeSecondaryCells: Boolean) :
        this(includeCell = serializeCellData, serializeSecondaryCells = serializeSecondaryCells)

    /**
     * The companion is shared across instances whatever their keys and flags, which works because
     * key names are applied only by the add calls in serialize.
     */
    companion object {
        private val datableKpiSerializer = DatableKpiSerializer()
        // An anonymous TypeToken keeps the list's element type at runtime so Gson can serialize
        // each neighbour cell.
        private val secondaryCellListType: Type =
            object : TypeToken<List<NeighbourCell<CellIdentity2, CellSignal>>>() {}.type

        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(
                listOf(
                    Location::class.java,
                    NeighbourCell::class.java,
                    WifiScanResult::class.java,
                    ConnectivityInfo::class.java,
                    DeviceSnapshot::class.java,
                    RadioCellInfo::class.java,
                    JsonState::class.java
                )
            )
        }
        private fun getGson(): Gson = gsonLazy.value
    }

    override fun serialize(src: LocationCellSnapshot?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?
    ): JsonElement? {
        val source = src
            ?: return null

        // The cast holds because DatableKpiSerializer returns a JsonObject for a non-null source.
        val datableJson = datableKpiSerializer.serialize(source, typeOfSrc, context) as JsonObject

        // A null cell environment skips both cell keys. includeCell gates only the primary cell,
        // so with includeCell false and a non-empty secondary list, secondaryCellDataList is still
        // written.
        source.cellEnvironment?.also {

            if(includeCell) {
                // The primary cell is serialized against the raw NeighbourCell class.
                datableJson.add(cellKey, getGson().toJsonTree(it.primaryCell, NeighbourCell::class.java))
            }

            val secondaryCells = it.secondaryCellList

            if (serializeSecondaryCells && secondaryCells.isNotEmpty()) {
                datableJson.add(
                    secondaryCellsKey,
                    getGson().toJsonTree(secondaryCells, secondaryCellListType)
                )
            }

        }

        if(includeLocation) {
            source.location?.also {
                datableJson.add(locationKey, getGson().toJsonTree(it, Location::class.java))
            }
        }

        source.wifiData?.also {
            datableJson.add(wifiKey, getGson().toJsonTree(it, WifiScanResult::class.java))
        }

        // Connection, mobility and call status are always written; only the screen status has a
        // flag.
        datableJson.addProperty(connectionKey, source.connection.value)

        if(includeScreen) {
            datableJson.addProperty(screenKey, source.screenState.code)
        }

        datableJson.addProperty(mobilityKey, source.mobility.code)
        datableJson.addProperty(callStatusKey, source.callStatus.value)
        // Inside apply the receiver is datableJson itself. Each state object is added only when
        // not unknown, so its key is absent rather than holding an unknown value;
        // processStatusInfo checks this through a method call.
        datableJson.apply {
            if (!source.dataConnectivity.isUnknown) {
                datableJson.add(dataConnectivityKey, getGson().toJsonTree(source.dataConnectivity, ConnectivityInfo::class.java))
            }
            if (!source.deviceSnapshot.isUnknown) {
                datableJson.add(deviceKey, getGson().toJsonTree(source.deviceSnapshot, DeviceSnapshot::class.java))
            }
            if (!source.serviceState.isUnknown) {
                datableJson.add(serviceStateKey, getGson().toJsonTree(source.serviceState, RadioCellInfo::class.java))
            }
            if (!source.processStatusInfo.isUnknown()) {
                datableJson.add(processStatusKey, getGson().toJsonTree(source.processStatusInfo, JsonState::class.java))
            }
        }

        return datableJson
    }
}
