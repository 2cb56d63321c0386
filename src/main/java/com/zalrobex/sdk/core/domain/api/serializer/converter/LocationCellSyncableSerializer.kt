/*
 * Builds the sync JSON for a LocationCell by taking the kpi serializer's object and adding whether
 * the cell identity is real time, the latest carrier cell and any secondary cells. Nested cells go
 * through a lazily built Gson that knows CellData and CellRecord.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.LocationCell
import com.zalrobex.weplansdk.SerializerFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationCellSyncableSerializer: JsonSerializer<LocationCell?> {
    override fun serialize(src: LocationCell?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        src ?: return null
        // A null source or a null base object both return null, so nothing below runs without a
        // JsonObject.
        val wrapper = kpiSerializer.toJsonObject(src, typeOfSrc, context) as JsonObject? ?: return null

        wrapper.let { locationCellInfo ->

            with(locationCellInfo) {
                // verifiedCell is always written, as the boolean from isRealTimeCellIdentity.
                addProperty("verifiedCell", src.isRealTimeCellIdentity())
                val latestCarrierCell = src.latestCarrierCell
                // latestCarrierCellData is left out when there is no carrier cell.
                if (latestCarrierCell != null) {
                    val cellData = serializer.toJsonTree(latestCarrierCell, CellData::class.java)
                    add("latestCarrierCellData", cellData)
                }

                val secondaryCells = src.currentSecondaryCells

                // Empty secondary cells mean no secondaryCells key at all.
                if (secondaryCells.isNotEmpty()) {
                    val neighboringCells = serializer.toJsonTree(secondaryCells, CellRecord.typeToken.type)
                    add("secondaryCells", neighboringCells)
                }
            }

        }

        return wrapper

    }

    companion object {

        /**
         * Secondary cells are turned off in the kpi serializer because serialize writes them from
         * currentSecondaryCells.
         */
        private val kpiSerializer = EventualDatableKpiSerializer(serializeSecondaryCells = false)

        private val serializer by lazy {  SerializerFactory.createGson(listOf(
            CellData::class.java,
            CellRecord::class.java))
        }
    }
}
