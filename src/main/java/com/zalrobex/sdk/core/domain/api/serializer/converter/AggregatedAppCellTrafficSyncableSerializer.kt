/*
 * Converts a cell traffic record into its JSON object. The base object comes from
 * DatableKpiSerializer.toJsonObject. serializeCellTraffic then adds granularity, connection and
 * cell fields, an optional identity tree, a Wi-Fi provider for Wi-Fi connections and an "apps"
 * array built from the neighbor cells. Nested values are turned into trees by one Gson instance
 * that is built lazily in the companion and shared by every instance of this serializer. A null
 * record yields null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellData as AggregatedAppCellTrafficSyncable
import com.zalrobex.weplansdk.NetworkEvent as CellEvent
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellIdentity5
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.SerializerFactory
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

internal class AggregatedAppCellTrafficSyncableSerializer : JsonSerializer<AggregatedAppCellTrafficSyncable> {

    /**
     * Companion state is created once for the class, so all serializer instances share the same
     * base serializer and Gson.
     */
    private companion object {
        @Deprecated("To Be Private")
        private val datableKpiSerializer = DatableKpiSerializer()

        @Deprecated("To Be Private")
        private val serializerLazy by lazy {
            SerializerFactory.createGson(
                listOf(
                    CellEvent::class.java,
                    CellIdentity2::class.java,
                    CellIdentity5::class.java
                )
            )
        }

        /**
         * Kotlin's default lazy synchronizes creation, so concurrent first reads of gson get the
         * same instance and later reads reuse it.
         */
        val gson: Gson
            get() = serializerLazy
    }

    override fun serialize(
        aggregatedAppCellTrafficSyncable: AggregatedAppCellTrafficSyncable?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = serializeCellTraffic(aggregatedAppCellTrafficSyncable, type, context)

    private fun serializeCellTraffic(
        syncable: AggregatedAppCellTrafficSyncable?,
        type: Type?,
        context: JsonSerializationContext?): JsonObject? {
        if (syncable == null) return null

        // The cast throws ClassCastException if the base serializer returns anything other than a
        // JSON object.
        val json = (datableKpiSerializer.toJsonObject(syncable, type, context) as JsonObject)

        json.addProperty("granularity", syncable.granularity)
        json.addProperty("connectionType", syncable.connectionType.value)

        val cellTypeEnum = syncable.cellType

        json.addProperty("cellId", syncable.cellId)
        json.addProperty("cellType", cellTypeEnum.value)
        // Identity is only sent when the cell type is known
        syncable.cellIdentity
            ?.takeIf { syncable.cellType != CellType.UNKNOWN }
            ?.let {
            // The identity is serialized as the cell type's cell identity class, so
            // each cell type can write a different shape.
            json.add("identity", gson.toJsonTree(it, cellTypeEnum.primary.identityClazz))
        }

        // Other connection types leave the wifiProvider key out entirely rather than writing null.
        if (syncable.connectionType == ConnectionType2.WIFI) {
            json.addProperty("wifiProvider", syncable.providerIpRange)
        }

        // The "apps" key is always present: an empty neighbor list gives an empty array, and each
        // neighbor is serialized as CellEvent.
        val sessions = JsonArray()
        syncable.neighborCells.forEach {
            sessions.add(gson.toJsonTree(it, CellEvent::class.java))
        }

        json.add("apps", sessions)
        return json
    }
}
