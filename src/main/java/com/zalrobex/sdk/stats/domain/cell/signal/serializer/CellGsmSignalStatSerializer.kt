package com.zalrobex.sdk.stats.domain.cell.signal.serializer

import com.zalrobex.sdk.stats.domain.cell.signal.CellGsmSignalStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellGsmSignalStatSerializer : JsonDeserializer<CellGsmSignalStat>, JsonSerializer<CellGsmSignalStat> {

    object Field {
        const val DBM = "dbm"
        const val LEVEL = "level"
        const val ASU_LEVEL = "asuLevel"
        const val BIT_ERROR_RATE = "bitErrorRate"
        const val SIGNAL_STRENGTH = "signalStrength"
        const val TIMING_ADVANCE = "timingAdvance"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellGsmSignalStat? {
        return json?.let { DeserializedCellGsmSignal(it as JsonObject) }
    }

    override fun serialize(src: CellGsmSignalStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.DBM, it.dbm)
            jsonObject.addProperty(Field.LEVEL, it.level)
            jsonObject.addProperty(Field.ASU_LEVEL, it.asuLevel)
            jsonObject.addProperty(Field.BIT_ERROR_RATE, it.bitErrorRate)
            jsonObject.addProperty(Field.SIGNAL_STRENGTH, it.signalStrength)
            jsonObject.addProperty(Field.TIMING_ADVANCE, it.timingAdvance)
            jsonObject
        }
    }

    /**
     * A missing value reads as Int.MAX_VALUE.
     */
    class DeserializedCellGsmSignal(jsonObject: JsonObject) : CellGsmSignalStat {
        override val dbm: Int = jsonObject[Field.DBM]?.asInt ?: Int.MAX_VALUE
        override val level: Int = jsonObject[Field.LEVEL]?.asInt ?: Int.MAX_VALUE
        override val asuLevel: Int = jsonObject[Field.ASU_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val bitErrorRate: Int = jsonObject[Field.BIT_ERROR_RATE]?.asInt ?: Int.MAX_VALUE
        override val signalStrength: Int = jsonObject[Field.SIGNAL_STRENGTH]?.asInt ?: Int.MAX_VALUE
        override val timingAdvance: Int = jsonObject[Field.TIMING_ADVANCE]?.asInt ?: Int.MAX_VALUE
    }
}
