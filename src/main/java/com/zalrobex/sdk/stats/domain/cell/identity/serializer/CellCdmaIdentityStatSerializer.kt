package com.zalrobex.sdk.stats.domain.cell.identity.serializer

import com.zalrobex.sdk.stats.domain.cell.identity.CellCdmaIdentityStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CellCdmaIdentityStatSerializer : JsonDeserializer<CellCdmaIdentityStat>, JsonSerializer<CellCdmaIdentityStat> {

    object Field {
        const val SYSTEM_ID = "systemId"
        const val NETWORK_ID = "networkId"
        const val BASESTATION_ID = "basestationId"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val OPERATOR_NAME = "operatorName"
        const val OPERATOR_NAME_LONG = "operatorNameLong"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellCdmaIdentityStat? {
        return json?.let { DeserializedCellCdmaIdentity(it as JsonObject) }
    }

    override fun serialize(src: CellCdmaIdentityStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty(Field.SYSTEM_ID, it.systemId)
            jsonObject.addProperty(Field.NETWORK_ID, it.networkId)
            // Int.MAX_VALUE marks an unknown basestationId; the cell fields are then left out and read back
            // as Int.MAX_VALUE.
            if (it.basestationId < Int.MAX_VALUE) {
                jsonObject.addProperty(Field.BASESTATION_ID, it.basestationId)
                jsonObject.addProperty(Field.LATITUDE, it.latitude)
                jsonObject.addProperty(Field.LONGITUDE, it.longitude)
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
    class DeserializedCellCdmaIdentity(jsonObject: JsonObject) : CellCdmaIdentityStat {
        override val systemId: Int = jsonObject[Field.SYSTEM_ID]?.asInt ?: Int.MAX_VALUE
        override val networkId: Int = jsonObject[Field.NETWORK_ID]?.asInt ?: Int.MAX_VALUE
        override val basestationId: Int = jsonObject[Field.BASESTATION_ID]?.asInt ?: Int.MAX_VALUE
        override val latitude: Int = jsonObject[Field.LATITUDE]?.asInt ?: Int.MAX_VALUE
        override val longitude: Int = jsonObject[Field.LONGITUDE]?.asInt ?: Int.MAX_VALUE
        override val operatorNameShort: String? = jsonObject[Field.OPERATOR_NAME]?.asString
        override val operatorNameLong: String? = jsonObject[Field.OPERATOR_NAME_LONG]?.asString

        override val cellId: Long
            get() = basestationId.toLong()
    }
}
