package com.zalrobex.sdk.stats.domain.cell.signal.serializer

import com.zalrobex.sdk.stats.domain.cell.signal.CellLteSignalStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellLteSignalStatSerializer : JsonDeserializer<CellLteSignalStat>, JsonSerializer<CellLteSignalStat> {

    object Field {
        const val DBM = "dbm"
        const val LEVEL = "level"
        const val ASU_LEVEL = "asuLevel"
        const val RSRP = "rsrp"
        const val RSRQ = "rsrq"
        const val RSSNR = "rssnr"
        const val CQI = "cqi"
        const val SIGNAL_STRENGTH = "signalStrength"
        const val TIMING_ADVANCE = "timingAdvance"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellLteSignalStat? {
        return json?.let { DeserializedCellLteSignal(it as JsonObject) }
    }

    override fun serialize(src: CellLteSignalStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.DBM, it.dbm)
            jsonObject.addProperty(Field.LEVEL, it.level)
            jsonObject.addProperty(Field.ASU_LEVEL, it.asuLevel)
            jsonObject.addProperty(Field.RSRP, it.rsrp)
            jsonObject.addProperty(Field.RSRQ, it.rsrq)
            jsonObject.addProperty(Field.RSSNR, it.rssnr)
            jsonObject.addProperty(Field.CQI, it.cqi)
            jsonObject.addProperty(Field.SIGNAL_STRENGTH, it.signalStrength)
            jsonObject.addProperty(Field.TIMING_ADVANCE, it.timingAdvance)
            jsonObject
        }
    }

    /**
     * A missing value reads as Int.MAX_VALUE.
     */
    class DeserializedCellLteSignal(jsonObject: JsonObject) : CellLteSignalStat {
        override val dbm: Int = jsonObject[Field.DBM]?.asInt ?: Int.MAX_VALUE
        override val level: Int = jsonObject[Field.LEVEL]?.asInt ?: Int.MAX_VALUE
        override val asuLevel: Int = jsonObject[Field.ASU_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val rsrp: Int = jsonObject[Field.RSRP]?.asInt ?: Int.MAX_VALUE
        override val rsrq: Int = jsonObject[Field.RSRQ]?.asInt ?: Int.MAX_VALUE
        override val rssnr: Int = jsonObject[Field.RSSNR]?.asInt ?: Int.MAX_VALUE
        override val cqi: Int = jsonObject[Field.CQI]?.asInt ?: Int.MAX_VALUE
        override val signalStrength: Int = jsonObject[Field.SIGNAL_STRENGTH]?.asInt ?: Int.MAX_VALUE
        override val timingAdvance: Int = jsonObject[Field.TIMING_ADVANCE]?.asInt ?: Int.MAX_VALUE
    }
}
