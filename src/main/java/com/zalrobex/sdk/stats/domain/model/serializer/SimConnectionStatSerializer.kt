package com.zalrobex.sdk.stats.domain.model.serializer

import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SimConnectionStatSerializer : JsonSerializer<SimConnectionStat>, JsonDeserializer<SimConnectionStat> {

    private object Field {
        const val SIM_OPERATOR = "simOperator"
        const val SIM_OPERATOR_NAME = "simOperatorName"
        const val NETWORK_OPERATOR = "networkOperator"
        const val NETWORK_OPERATOR_NAME = "networkOperatorName"
    }

    override fun serialize(src: SimConnectionStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(Field.SIM_OPERATOR, it.simOperator)
                addProperty(Field.SIM_OPERATOR_NAME, it.simOperatorName)
                addProperty(Field.NETWORK_OPERATOR, it.networkOperator)
                addProperty(Field.NETWORK_OPERATOR_NAME, it.networkOperatorName)
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SimConnectionStat? {
        return json?.let { DeserializedSimConnectionStat(it as JsonObject) }
    }

    /**
     * A missing operator reads as an empty string, as in SimConnectionStat.Unknown.
     */
    private class DeserializedSimConnectionStat(json: JsonObject) : SimConnectionStat {
        override val simOperator: String = json[Field.SIM_OPERATOR]?.asString ?: ""
        override val simOperatorName: String = json[Field.SIM_OPERATOR_NAME]?.asString ?: ""
        override val networkOperator: String = json[Field.NETWORK_OPERATOR]?.asString ?: ""
        override val networkOperatorName: String = json[Field.NETWORK_OPERATOR_NAME]?.asString ?: ""
    }
}
