/*
 * Converts CellNrIdentityStat values to and from Gson JSON objects, using Int.MAX_VALUE and
 * Long.MAX_VALUE to mark a numeric field that is absent. serialize always writes mcc and mnc, and
 * adds the radio fields only when nci is known. deserialize wraps the object in
 * DeserializedCellNrIdentityStat, which reads each key back and falls back to the same maximums. A
 * stat written with nci at Long.MAX_VALUE therefore reads back with nci, nrarfcn, pci and tac all
 * at their maximums.
 */
package com.zalrobex.sdk.stats.domain.cell.identity.serializer

import com.zalrobex.sdk.stats.domain.cell.identity.CellNrIdentityStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellNrIdentitySerializer : JsonDeserializer<CellNrIdentityStat>, JsonSerializer<CellNrIdentityStat> {

    object Field {
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val NCI = "nci"
        const val PCI = "pci"
        const val TAC = "tac"
        const val NRARFCN = "nrarfcn"
        const val OPERATOR_NAME = "operatorName"
        const val OPERATOR_NAME_LONG = "operatorNameLong"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellNrIdentityStat? {
        // The element must be a JsonObject. An array or primitive fails this cast with a
        // ClassCastException.
        return json?.let { DeserializedCellNrIdentityStat(it as JsonObject) }
    }

    override fun serialize(src: CellNrIdentityStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let { NN ->
            val jo = JsonObject()
            jo.addProperty(Field.MCC, NN.mcc)
            jo.addProperty(Field.MNC, NN.mnc)

            // nci, nrarfcn, pci and tac are written only together. With nci at Long.MAX_VALUE the
            // output holds just mcc, mnc and any operator names.
            if (NN.nci < Long.MAX_VALUE) {
                jo.addProperty(Field.NCI, NN.nci)
                jo.addProperty(Field.NRARFCN, NN.nrarfcn)
                jo.addProperty(Field.PCI, NN.pci)
                jo.addProperty(Field.TAC, NN.tac)
            }
            NN.operatorNameShort?.let { jo.addProperty(Field.OPERATOR_NAME, it) }
            NN.operatorNameLong?.let { jo.addProperty(Field.OPERATOR_NAME_LONG, it) }
            jo
        }
    }

    class DeserializedCellNrIdentityStat(json: JsonObject) : CellNrIdentityStat {
        /**
         * A missing key makes the index lookup return null, so the elvis fallback supplies the
         * maximum value.
         */
        override val mcc: Int = json[Field.MCC]?.asInt ?: Int.MAX_VALUE
        override val mnc: Int = json[Field.MNC]?.asInt ?: Int.MAX_VALUE
        override val nci: Long = json[Field.NCI]?.asLong ?: Long.MAX_VALUE
        override val nrarfcn: Int = json[Field.NRARFCN]?.asInt ?: Int.MAX_VALUE
        override val pci: Int = json[Field.PCI]?.asInt ?: Int.MAX_VALUE
        override val tac: Int = json[Field.TAC]?.asInt ?: Int.MAX_VALUE
        override val operatorNameShort = json[Field.OPERATOR_NAME]?.asString
        override val operatorNameLong = json[Field.OPERATOR_NAME_LONG]?.asString
    }
}
