package com.zalrobex.sdk.stats.domain.cell.signal.serializer

import com.zalrobex.sdk.stats.domain.cell.signal.CellWcdmaSignalStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellWcdmaSignalStatSerializer : JsonDeserializer<CellWcdmaSignalStat>, JsonSerializer<CellWcdmaSignalStat> {

    object Field {
        const val DBM = "dbm"
        const val LEVEL = "level"
        const val ASU_LEVEL = "asuLevel"
        const val BIT_ERROR_RATE = "bitErrorRate"
        const val EC_NO = "ecNo"
        const val RSCP = "rscp"
        const val RSSI = "rssi"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellWcdmaSignalStat? {
        return json?.let { DeserializedCellWcdmaSignal(it as JsonObject) }
    }

    override fun serialize(src: CellWcdmaSignalStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.DBM, it.dbm)
            jsonObject.addProperty(Field.LEVEL, it.level)
            jsonObject.addProperty(Field.ASU_LEVEL, it.asuLevel)
            jsonObject.addProperty(Field.BIT_ERROR_RATE, it.bitErrorRate)
            jsonObject.addProperty(Field.EC_NO, it.ecNo)
            jsonObject.addProperty(Field.RSCP, it.rscp)
            jsonObject.addProperty(Field.RSSI, it.rssi)
            jsonObject
        }
    }

    /**
     * A missing value reads as Int.MAX_VALUE.
     */
    class DeserializedCellWcdmaSignal(jsonObject: JsonObject) : CellWcdmaSignalStat {
        override val dbm: Int = jsonObject[Field.DBM]?.asInt ?: Int.MAX_VALUE
        override val level: Int = jsonObject[Field.LEVEL]?.asInt ?: Int.MAX_VALUE
        override val asuLevel: Int = jsonObject[Field.ASU_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val bitErrorRate: Int = jsonObject[Field.BIT_ERROR_RATE]?.asInt ?: Int.MAX_VALUE
        override val ecNo: Int = jsonObject[Field.EC_NO]?.asInt ?: Int.MAX_VALUE
        override val rscp: Int = jsonObject[Field.RSCP]?.asInt ?: Int.MAX_VALUE
        override val rssi: Int = jsonObject[Field.RSSI]?.asInt ?: Int.MAX_VALUE
    }
}
