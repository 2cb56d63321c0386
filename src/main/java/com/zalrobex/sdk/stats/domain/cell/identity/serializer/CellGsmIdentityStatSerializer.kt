package com.zalrobex.sdk.stats.domain.cell.identity.serializer

import com.zalrobex.sdk.stats.domain.cell.identity.CellGsmIdentityStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellGsmIdentityStatSerializer : JsonDeserializer<CellGsmIdentityStat>, JsonSerializer<CellGsmIdentityStat> {

    object Field {
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val CID = "cid"
        const val LAC = "lac"
        const val ARFCN = "arfcn"
        const val BSIC = "bsic"
        const val OPERATOR_NAME = "operatorName"
        const val OPERATOR_NAME_LONG = "operatorNameLong"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellGsmIdentityStat? {
        return json?.let { DeserializedCellGsmIdentity(it as JsonObject) }
    }

    override fun serialize(src: CellGsmIdentityStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.MCC, it.mcc)
            jsonObject.addProperty(Field.MNC, it.mnc)
            // Int.MAX_VALUE marks an unknown cid; the cell fields are then left out and read back
            // as Int.MAX_VALUE.
            if (it.cid < Int.MAX_VALUE) {
                jsonObject.addProperty(Field.CID, it.cid)
                jsonObject.addProperty(Field.LAC, it.lac)
                jsonObject.addProperty(Field.ARFCN, it.arfcn)
                jsonObject.addProperty(Field.BSIC, it.bsic)
            }
            it.operatorNameShort?.let { name -> jsonObject.addProperty(Field.OPERATOR_NAME, name) }
            it.operatorNameLong?.let { name -> jsonObject.addProperty(Field.OPERATOR_NAME_LONG, name) }
            jsonObject
        }
    }

    /**
     * Missing numbers read as Int.MAX_VALUE and missing names as null, matching what serialize
     * leaves out.
     */
    class DeserializedCellGsmIdentity(jsonObject: JsonObject) : CellGsmIdentityStat {
        override val mcc: Int = jsonObject[Field.MCC]?.asInt ?: Int.MAX_VALUE
        override val mnc: Int = jsonObject[Field.MNC]?.asInt ?: Int.MAX_VALUE
        override val cid: Int = jsonObject[Field.CID]?.asInt ?: Int.MAX_VALUE
        override val lac: Int = jsonObject[Field.LAC]?.asInt ?: Int.MAX_VALUE
        override val arfcn: Int = jsonObject[Field.ARFCN]?.asInt ?: Int.MAX_VALUE
        override val bsic: Int = jsonObject[Field.BSIC]?.asInt ?: Int.MAX_VALUE
        override val operatorNameShort: String? = jsonObject[Field.OPERATOR_NAME]?.asString
        override val operatorNameLong: String? = jsonObject[Field.OPERATOR_NAME_LONG]?.asString

        override val cellId: Long
            get() = cid.toLong()
    }
}
