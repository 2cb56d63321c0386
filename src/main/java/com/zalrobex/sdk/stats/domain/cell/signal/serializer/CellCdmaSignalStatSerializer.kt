package com.zalrobex.sdk.stats.domain.cell.signal.serializer

import com.zalrobex.sdk.stats.domain.cell.signal.CellCdmaSignalStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellCdmaSignalStatSerializer : JsonDeserializer<CellCdmaSignalStat>, JsonSerializer<CellCdmaSignalStat> {

    object Field {
        const val DBM = "dbm"
        const val LEVEL = "level"
        const val ASU_LEVEL = "asuLevel"
        const val CDMA_DBM = "cdmaDbm"
        const val CDMA_ECIO = "cdmaEcio"
        const val CDMA_LEVEL = "cdmaLevel"
        const val EVDO_DBM = "evdoDbm"
        const val EVDO_ECIO = "evdoEcio"
        const val EVDO_LEVEL = "evdoLevel"
        const val EVDO_SNR = "evdoSnr"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellCdmaSignalStat? {
        return json?.let { DeserializedCellCdmaSignal(it as JsonObject) }
    }

    override fun serialize(src: CellCdmaSignalStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.DBM, it.dbm)
            jsonObject.addProperty(Field.LEVEL, it.level)
            jsonObject.addProperty(Field.ASU_LEVEL, it.asuLevel)
            jsonObject.addProperty(Field.CDMA_DBM, it.cdmaDbm)
            jsonObject.addProperty(Field.CDMA_ECIO, it.cdmaEcio)
            jsonObject.addProperty(Field.CDMA_LEVEL, it.cdmaLevel)
            jsonObject.addProperty(Field.EVDO_DBM, it.evdoDbm)
            jsonObject.addProperty(Field.EVDO_ECIO, it.evdoEcio)
            jsonObject.addProperty(Field.EVDO_LEVEL, it.evdoLevel)
            jsonObject.addProperty(Field.EVDO_SNR, it.evdoSnr)
            jsonObject
        }
    }

    /**
     * A missing value reads as Int.MAX_VALUE.
     */
    class DeserializedCellCdmaSignal(jsonObject: JsonObject) : CellCdmaSignalStat {
        override val dbm: Int = jsonObject[Field.DBM]?.asInt ?: Int.MAX_VALUE
        override val level: Int = jsonObject[Field.LEVEL]?.asInt ?: Int.MAX_VALUE
        override val asuLevel: Int = jsonObject[Field.ASU_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val cdmaDbm: Int = jsonObject[Field.CDMA_DBM]?.asInt ?: Int.MAX_VALUE
        override val cdmaEcio: Int = jsonObject[Field.CDMA_ECIO]?.asInt ?: Int.MAX_VALUE
        override val cdmaLevel: Int = jsonObject[Field.CDMA_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val evdoDbm: Int = jsonObject[Field.EVDO_DBM]?.asInt ?: Int.MAX_VALUE
        override val evdoEcio: Int = jsonObject[Field.EVDO_ECIO]?.asInt ?: Int.MAX_VALUE
        override val evdoLevel: Int = jsonObject[Field.EVDO_LEVEL]?.asInt ?: Int.MAX_VALUE
        override val evdoSnr: Int = jsonObject[Field.EVDO_SNR]?.asInt ?: Int.MAX_VALUE
    }
}
