package com.zalrobex.sdk.stats.domain.model.serializer

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.CellStatSerializer
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.RadioStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ServiceStateStatSerializer : JsonSerializer<ServiceStateStat>, JsonDeserializer<ServiceStateStat> {

    private object Field {
        const val VOICE_RADIO = "voiceRadio"
        const val DATA_RADIO = "dataRadio"
        const val VOICE_COVERAGE = "voiceCoverage"
        const val DATA_COVERAGE = "dataCoverage"
        const val CHANNEL = "channel"
        const val CELL = "cell"
    }

    override fun serialize(src: ServiceStateStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(Field.VOICE_RADIO, it.voiceRadioTechnology.readableName)
                addProperty(Field.DATA_RADIO, it.dataRadioTechnology.readableName)
                addProperty(Field.VOICE_COVERAGE, it.voiceCoverage.readableName)
                addProperty(Field.DATA_COVERAGE, it.dataCoverage.readableName)
                addProperty(Field.CHANNEL, it.channel)
                // The identity goes through the cell serializer as a cell without signal.
                it.cellIdentity?.let { identity ->
                    add(Field.CELL, cellGson.toJsonTree(CellStat.get(identity, null), CellStat::class.java))
                }
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ServiceStateStat? {
        return json?.let { DeserializedServiceStateStat(it as JsonObject) }
    }

    private class DeserializedServiceStateStat(json: JsonObject) : ServiceStateStat {
        private val voiceRadio = RadioStat.get(json[Field.VOICE_RADIO].asString)
        private val dataRadio = RadioStat.get(json[Field.DATA_RADIO].asString)
        private val voiceCoverage = CoverageStat.get(json[Field.VOICE_COVERAGE].asString)
        private val dataCoverage = CoverageStat.get(json[Field.DATA_COVERAGE].asString)
        private val channel = json[Field.CHANNEL].asInt
        private val cellIdentity: CellIdentityStat? = json[Field.CELL]?.let {
            cellGson.fromJson(it, CellStat::class.java)?.identity
        }

        override fun getVoiceRadioTechnology(): RadioStat = voiceRadio
        override fun getDataRadioTechnology(): RadioStat = dataRadio
        override fun getVoiceCoverage(): CoverageStat = voiceCoverage
        override fun getDataCoverage(): CoverageStat = dataCoverage
        override fun getChannel(): Int = channel
        override fun getCellIdentity(): CellIdentityStat? = cellIdentity
    }

    private companion object {
        val cellGson: Gson by lazy {
            GsonBuilder().registerTypeAdapter(CellStat::class.java, CellStatSerializer()).create()
        }
    }
}
