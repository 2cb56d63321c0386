package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.NetworkFlags
import com.zalrobex.weplansdk.RadioCellInfo
import com.zalrobex.weplansdk.RestrictionState
import com.zalrobex.weplansdk.RilRadioTechnology
import com.zalrobex.weplansdk.RoamingState
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts RadioCellInfo to and from JSON. Enums are stored by their codes; the network flags are a
 * nested object.
 */
internal class ServiceStateSnapshotSerializer : ItemSerializer<RadioCellInfo> {

    class DeserializedServiceStateSnapshot(
        json: JsonObject
    ): RadioCellInfo {
        override val networkFlags: NetworkFlags = DeserializedNetworkFlags(json.getAsJsonObject("networkFlags"))
        override val roaming: RoamingState = RoamingState.fromId(json.get("roaming").asInt)
        override val bandwidths: List<Int> = json.getAsJsonArray("bandwidths").map { it.asInt }
        override val channel: Int = json.get("channel").asInt
        override val dataCoverage: CoverageType = CoverageType.fromGeneration(json.get("dataCoverage").asInt)
        override val dataRadioTechnology: RilRadioTechnology =
            RilRadioTechnology.fromRilCode(json.get("dataRadioTechnology").asInt)
        override val duplexMode: DuplexMode = DuplexMode.fromValue(json.get("duplexMode").asInt)
        override val nrState: RestrictionState = RestrictionState.fromCode(json.get("nrState").asInt)
        override val voiceCoverage: CoverageType = CoverageType.fromGeneration(json.get("voiceCoverage").asInt)
        override val voiceRadioTechnology: RilRadioTechnology =
            RilRadioTechnology.fromRilCode(json.get("voiceRadioTechnology").asInt)
        override val dataRoaming: RoamingState = RoamingState.fromId(json.get("dataRoaming").asInt)
        override val isCarrierAggregationEnabled: Boolean = json.get("isCarrierAggregationEnabled").asBoolean
        override val coverageLevel: CellType = CellType.fromValue(json.get("coverageLevel").asInt)
    }

    private class DeserializedNetworkFlags(json: JsonObject) : NetworkFlags {
        override val isRoaming: Boolean = json.get("isRoaming").asBoolean
        override val isWifi: Boolean = json.get("isWifi").asBoolean
        override val isUnknown: Boolean = json.get("isUnknown").asBoolean
        override val isActive: Boolean = json.get("isActive").asBoolean
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RadioCellInfo? {
        if (json == null) return null
        return DeserializedServiceStateSnapshot(json as JsonObject)
    }

    override fun serialize(
        src: RadioCellInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("networkFlags", JsonObject().apply {
            addProperty("isRoaming", src.networkFlags.isRoaming)
            addProperty("isWifi", src.networkFlags.isWifi)
            addProperty("isUnknown", src.networkFlags.isUnknown)
            addProperty("isActive", src.networkFlags.isActive)
        })
        result.addProperty("roaming", src.roaming.id)
        result.add("bandwidths", JsonArray().apply { src.bandwidths.forEach { add(it) } })
        result.addProperty("channel", src.channel)
        result.addProperty("dataCoverage", src.dataCoverage.generation)
        result.addProperty("dataRadioTechnology", src.dataRadioTechnology.getCode())
        result.addProperty("duplexMode", src.duplexMode.value)
        result.addProperty("nrState", src.nrState.code)
        result.addProperty("voiceCoverage", src.voiceCoverage.generation)
        result.addProperty("voiceRadioTechnology", src.voiceRadioTechnology.getCode())
        result.addProperty("dataRoaming", src.dataRoaming.id)
        result.addProperty("isCarrierAggregationEnabled", src.isCarrierAggregationEnabled)
        result.addProperty("coverageLevel", src.coverageLevel.value)
        return result
    }

}
