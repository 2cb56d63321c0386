package com.zalrobex.sdk.stats.domain.cell.identity.serializer

import com.zalrobex.sdk.stats.domain.cell.identity.CellLteIdentityStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellLteIdentityStatSerializer : JsonDeserializer<CellLteIdentityStat>, JsonSerializer<CellLteIdentityStat> {

    object Field {
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val CI = "ci"
        const val PCI = "pci"
        const val TAC = "tac"
        const val EARFCN = "earfcn"
        const val OPERATOR_NAME = "operatorName"
        const val OPERATOR_NAME_LONG = "operatorNameLong"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellLteIdentityStat? {
        return json?.let { DeserializedCellLteIdentity(it as JsonObject) }
    }

    override fun serialize(src: CellLteIdentityStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.MCC, it.mcc)
            jsonObject.addProperty(Field.MNC, it.mnc)
            // Int.MAX_VALUE marks an unknown ci; the cell fields are then left out and read back
            // as Int.MAX_VALUE.
            if (it.ci < Int.MAX_VALUE) {
                jsonObject.addProperty(Field.CI, it.ci)
                jsonObject.addProperty(Field.PCI, it.pci)
                jsonObject.addProperty(Field.TAC, it.tac)
                jsonObject.addProperty(Field.EARFCN, it.earfcn)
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
    class DeserializedCellLteIdentity(jsonObject: JsonObject) : CellLteIdentityStat {
        override val mcc: Int = jsonObject[Field.MCC]?.asInt ?: Int.MAX_VALUE
        override val mnc: Int = jsonObject[Field.MNC]?.asInt ?: Int.MAX_VALUE
        override val ci: Int = jsonObject[Field.CI]?.asInt ?: Int.MAX_VALUE
        override val pci: Int = jsonObject[Field.PCI]?.asInt ?: Int.MAX_VALUE
        override val tac: Int = jsonObject[Field.TAC]?.asInt ?: Int.MAX_VALUE
        override val earfcn: Int = jsonObject[Field.EARFCN]?.asInt ?: Int.MAX_VALUE
        override val operatorNameShort: String? = jsonObject[Field.OPERATOR_NAME]?.asString
        override val operatorNameLong: String? = jsonObject[Field.OPERATOR_NAME_LONG]?.asString

        override val cellId: Long
            get() = ci.toLong()
    }
}
