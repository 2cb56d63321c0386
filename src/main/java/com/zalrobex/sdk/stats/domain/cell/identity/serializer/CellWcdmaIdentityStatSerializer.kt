/*
 * Converts CellWcdmaIdentityStat values to and from Gson JSON objects, with Int.MAX_VALUE standing
 * for an absent number. serialize writes mcc and mnc, then cid, lac, psc and, on newer Android
 * releases, uarfcn, but only while cid is below Int.MAX_VALUE. Operator names are added only when
 * they are non-null. deserialize wraps the object in DeserializedWcdmaCellIdentity, which reads
 * the same Field keys back and restores Int.MAX_VALUE for each key it does not find.
 */
package com.zalrobex.sdk.stats.domain.cell.identity.serializer

import android.os.Build
import com.zalrobex.sdk.stats.domain.cell.identity.CellWcdmaIdentityStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellWcdmaIdentityStatSerializer : JsonDeserializer<CellWcdmaIdentityStat>,
    JsonSerializer<CellWcdmaIdentityStat> {

    object Field {
        const val CID = "cid"
        const val LAC = "lac"
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val PSC = "psc"
        const val UARFCN = "uarfcn"
        const val OPERATOR_NAME = "operatorName"
        const val OPERATOR_NAME_LONG = "operatorNameLong"
    }


    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CellWcdmaIdentityStat? {
        // A non-object element fails this cast, as in the NR serializer.
        return json?.let { DeserializedWcdmaCellIdentity(it as JsonObject) }
    }

    override fun serialize(
        src: CellWcdmaIdentityStat?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.MCC, it.mcc)
            jsonObject.addProperty(Field.MNC, it.mnc)
            // cid gates the whole group. For example, cid 12345 writes cid, lac and psc, while cid
            // Int.MAX_VALUE writes none of them.
            if (it.cid < Int.MAX_VALUE) {
                jsonObject.addProperty(Field.CID, it.cid)
                jsonObject.addProperty(Field.LAC, it.lac)
                jsonObject.addProperty(Field.PSC, it.psc)
                // uarfcn is written only on API 24 (N) and above. On older devices the key is
                // missing, so the reader sets uarfcn to Int.MAX_VALUE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    jsonObject.addProperty(Field.UARFCN, it.uarfcn)
                }
            }
            it.operatorNameShort?.let { jsonObject.addProperty(Field.OPERATOR_NAME, it) }
            it.operatorNameLong?.let { jsonObject.addProperty(Field.OPERATOR_NAME_LONG, it) }

            jsonObject
        }
    }

    class DeserializedWcdmaCellIdentity(jsonObject: JsonObject): CellWcdmaIdentityStat {
        /**
         * has() is checked before asInt, so a missing key gives Int.MAX_VALUE rather than a lookup
         * on null.
         */
        override val cid: Int = if (jsonObject.has(Field.CID)) {
            jsonObject[Field.CID].asInt
        } else Int.MAX_VALUE
        override val lac: Int = if (jsonObject.has(Field.LAC)) {
            jsonObject[Field.LAC].asInt
        } else Int.MAX_VALUE
        override val mcc: Int = if (jsonObject.has(Field.MCC)) {
            jsonObject[Field.MCC].asInt
        } else Int.MAX_VALUE
        override val mnc: Int = if (jsonObject.has(Field.MNC)) {
            jsonObject[Field.MNC].asInt
        } else Int.MAX_VALUE
        override val psc: Int = if (jsonObject.has(Field.PSC)) {
            jsonObject[Field.PSC].asInt
        } else Int.MAX_VALUE
        override val uarfcn: Int = if (jsonObject.has(Field.UARFCN)) {
            jsonObject[Field.UARFCN].asInt
        } else {
            Int.MAX_VALUE
        }
        override val operatorNameShort: String? = jsonObject[Field.OPERATOR_NAME]?.asString
        override val operatorNameLong: String? = jsonObject[Field.OPERATOR_NAME_LONG]?.asString

        /**
         * cellId widens cid to Long, so an absent cid surfaces as 2147483647.
         */
        override val cellId: Long
            get() = cid.toLong()
    }
}
