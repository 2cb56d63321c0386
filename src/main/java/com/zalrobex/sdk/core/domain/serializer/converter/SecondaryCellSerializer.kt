package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionInfo2
import com.zalrobex.weplansdk.CellCoverage
import com.zalrobex.weplansdk.CellInfo4
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.SimSlotType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour cell (CellRecord) to and from JSON. "cellType" holds the CellType value and
 * picks the serializers of "identity" and "signal"; the signal is written only when present.
 * "connectionInfo" keeps the connection date ("timestamp", "timezone"), "registered" and the
 * SimSlotType value under "cellConnectionStatus". An unknown type reads back as
 * UnknownCellRecord through CellRecord.create.
 */
internal class SecondaryCellSerializer : ItemSerializer<CellRecord<CellInfo4, CellCoverage>> {

    companion object {
        private val lteIdentitySerializer by lazy { SecondaryLteCellIdentitySerializer() }
        private val lteSignalSerializer by lazy { SecondaryLteCellSignalSerializer() }
        private val wcdmaIdentitySerializer by lazy { SecondaryWcdmaCellIdentitySerializer() }
        private val wcdmaSignalSerializer by lazy { SecondaryWcdmaCellSignalSerializer() }
        private val gsmIdentitySerializer by lazy { SecondaryGsmCellIdentitySerializer() }
        private val gsmSignalSerializer by lazy { SecondaryGsmCellSignalSerializer() }
        private val nrIdentitySerializer by lazy { SecondaryNrCellIdentitySerializer() }
        private val nrSignalSerializer by lazy { SecondaryNrCellSignalSerializer() }

        @Suppress("UNCHECKED_CAST")
        private fun identitySerializer(cellType: CellType): ItemSerializer<CellInfo4>? = when (cellType) {
            CellType.LTE -> lteIdentitySerializer
            CellType.WCDMA -> wcdmaIdentitySerializer
            CellType.GSM -> gsmIdentitySerializer
            CellType.NR -> nrIdentitySerializer
            else -> null
        } as ItemSerializer<CellInfo4>?

        @Suppress("UNCHECKED_CAST")
        private fun signalSerializer(cellType: CellType): ItemSerializer<CellCoverage>? = when (cellType) {
            CellType.LTE -> lteSignalSerializer
            CellType.WCDMA -> wcdmaSignalSerializer
            CellType.GSM -> gsmSignalSerializer
            CellType.NR -> nrSignalSerializer
            else -> null
        } as ItemSerializer<CellCoverage>?
    }

    private class DeserializedConnectionInfo(json: JsonObject) : CellConnectionInfo2 {
        override val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone").asString)
        override val isRegistered: Boolean = json.get("registered").asBoolean
        override val cellConnectionStatus: SimSlotType = SimSlotType.fromValue(json.get("cellConnectionStatus").asInt)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellRecord<CellInfo4, CellCoverage>? {
        if (json == null) return null
        val jsonObject = json as JsonObject
        val cellType = CellType.fromValue(jsonObject.get("cellType").asInt)
        val identity = identitySerializer(cellType)
            ?.deserialize(jsonObject.get("identity"), cellType.secondary.identityClazz, context)
            ?: CellInfo4.UnknownCellInfo
        val signal = jsonObject.get("signal")?.let {
            signalSerializer(cellType)?.deserialize(it, cellType.secondary.signalClazz, context)
        }
        val config = jsonObject.get("connectionInfo")?.let { DeserializedConnectionInfo(it.asJsonObject) }
        return CellRecord.create(identity, signal, config)
    }

    override fun serialize(
        src: CellRecord<CellInfo4, CellCoverage>?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("cellType", src.cellType.value)
        identitySerializer(src.cellType)?.let {
            result.add("identity", it.serialize(src.identity, src.cellType.secondary.identityClazz, context))
        }
        src.signal?.let { signal ->
            signalSerializer(src.cellType)?.let {
                result.add("signal", it.serialize(signal, src.cellType.secondary.signalClazz, context))
            }
        }
        val connectionInfo = src.getConnectionInfo()
        result.add("connectionInfo", JsonObject().apply {
            addProperty("timestamp", connectionInfo.date.millis)
            addProperty("timezone", connectionInfo.date.timezone)
            addProperty("registered", connectionInfo.isRegistered)
            addProperty("cellConnectionStatus", connectionInfo.cellConnectionStatus.value)
        })
        return result
    }

}
