package com.zalrobex.sdk.stats.domain.cell.signal.serializer

import com.zalrobex.sdk.stats.domain.cell.identity.CellNrSignalStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellNrSignalStatSerializer : JsonDeserializer<CellNrSignalStat>, JsonSerializer<CellNrSignalStat> {

    object Field {
        const val DBM = "dbm"
        const val LEVEL = "level"
        const val ASU_LEVEL = "asuLevel"
        const val CSI_RSRP = "csiRsrp"
        const val CSI_RSRQ = "csiRsrq"
        const val CSI_SINR = "csiSinr"
        const val SS_RSRP = "ssRsrp"
        const val SS_RSRQ = "ssRsrq"
        const val SS_SINR = "ssSinr"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellNrSignalStat? {
        return json?.let { DeserializedCellNrSignal(it as JsonObject) }
    }

    override fun serialize(src: CellNrSignalStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.DBM, it.dbm)
            jsonObject.addProperty(Field.LEVEL, it.level)
            jsonObject.addProperty(Field.ASU_LEVEL, it.asuLevel)
            jsonObject.addProperty(Field.CSI_RSRP, it.csiRsrp)
            jsonObject.addProperty(Field.CSI_RSRQ, it.csiRsrq)
            jsonObject.addProperty(Field.CSI_SINR, it.csiSinr)
            jsonObject.addProperty(Field.SS_RSRP, it.ssRsrp)
            jsonObject.addProperty(Field.SS_RSRQ, it.ssRsrq)
            jsonObject.addProperty(Field.SS_SINR, it.ssSinr)
            jsonObject
        }
    }

    /**
     * A missing value reads as Int.MAX_VALUE.
     */
    class DeserializedCellNrSignal(jsonObject: JsonObject) : CellNrSignalStat {
        override val dbm: Int = jsonObject[Field.DBM]?.asInt ?: Int.MAX_VALUE
        override val level: Int = jsonObject[Field.LEVEL]?.asInt ?: Int.MAX_VALUE
        override val asuLevel: Int = jsonObject[Field.ASU_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val csiRsrp: Int = jsonObject[Field.CSI_RSRP]?.asInt ?: Int.MAX_VALUE
        override val csiRsrq: Int = jsonObject[Field.CSI_RSRQ]?.asInt ?: Int.MAX_VALUE
        override val csiSinr: Int = jsonObject[Field.CSI_SINR]?.asInt ?: Int.MAX_VALUE
        override val ssRsrp: Int = jsonObject[Field.SS_RSRP]?.asInt ?: Int.MAX_VALUE
        override val ssRsrq: Int = jsonObject[Field.SS_RSRQ]?.asInt ?: Int.MAX_VALUE
        override val ssSinr: Int = jsonObject[Field.SS_SINR]?.asInt ?: Int.MAX_VALUE
    }
}
