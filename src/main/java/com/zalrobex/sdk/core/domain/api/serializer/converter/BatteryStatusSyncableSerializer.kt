/*
 * Serializes a battery status record to JSON. On top of the base object from
 * DatableKpiSerializer.toJsonObject, it writes four battery percentage levels, four state
 * durations, the granularity and up to four cell connection snapshots, one for each charging
 * state. The snapshots are converted by a lazily built Gson from SerializerFactory.createGson that
 * is shared through the companion. A null record yields null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.GranularitySettings
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.putNumber as addNumber
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

internal class BatteryStatusSyncableSerializer : JsonSerializer<GranularitySettings> {

    companion object {
        private val datableKpiSerializer = DatableKpiSerializer()

        private val serializerLazy by lazy {
            SerializerFactory.createGson(listOf(CellConnectionInfo::class.java))
        }

        private val gson: Gson
            get() = serializerLazy
    }

    /**
     * typeOfSrc and context are declared non-null here, unlike in the other serializers of this
     * package, and are passed straight to the base serializer.
     */
    override fun serialize(
        batteryStatus: GranularitySettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? = serializeBattery(batteryStatus, typeOfSrc, context)

    private fun serializeBattery(
        batteryStatus: GranularitySettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonObject? {
        return batteryStatus?.let {
            // The cast throws ClassCastException if the base serializer returns a non-object
            // element.
            val json = (datableKpiSerializer.toJsonObject(batteryStatus, typeOfSrc, context) as JsonObject)

            // The four percentage levels are written unconditionally with addProperty.
            json.addProperty("minBattery", batteryStatus.minBatteryPercentageLevel)
            json.addProperty("maxBattery", batteryStatus.maxBatteryPercentageLevel)
            json.addProperty("batteryStart", batteryStatus.batteryStartPercentageLevel)
            json.addProperty("batteryEnd", batteryStatus.batteryEndPercentageLevel)
            // The four durations go through the imported putNumber extension under the alias
            // addNumber, while the levels and the granularity use Gson's addProperty.
            json.addNumber("chargingTime", it.chargingTimeInMillis)
            json.addNumber("fullTime", it.fullTimeInMillis)
            json.addNumber("dischargingTime", it.dischargingTimeInMillis)
            json.addNumber("notChargingTime", it.notChargingTimeInMillis)
            json.addProperty("granularity", it.granularity)

            // Each snapshot key is written only when its cell is non-null, so a record may carry
            // any subset of the four. Every snapshot present is serialized as CellConnectionInfo
            // by the shared Gson.
            batteryStatus.cellCharging?.also { cellCharging ->
                json.add("cellCharging", gson.toJsonTree(cellCharging, CellConnectionInfo::class.java))
            }
            batteryStatus.cellFull?.also { cellFull ->
                json.add("cellFull", gson.toJsonTree(cellFull, CellConnectionInfo::class.java))
            }
            batteryStatus.cellDischarging?.also { cellDischarging ->
                json.add("cellDischarging", gson.toJsonTree(cellDischarging, CellConnectionInfo::class.java))
            }
            batteryStatus.cellNotCharging?.also { cellNotCharging ->
                json.add("cellNotCharging", gson.toJsonTree(cellNotCharging, CellConnectionInfo::class.java))
            }

            json
        }
    }

}
