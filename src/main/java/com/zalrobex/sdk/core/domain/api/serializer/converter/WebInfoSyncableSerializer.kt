package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.StatsSource
import com.zalrobex.weplansdk.WebTestResult
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes a web test KPI: the eventual base object, the host test and the web analysis, left
 * out when there is none.
 */
internal class WebInfoSyncableSerializer : JsonSerializer<StatsSource> {

    companion object {
        private val eventualSerializer = EventualDatableKpiSerializer()

        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(listOf(WebTestResult::class.java))
        }

        private fun getGson(): Gson = gsonLazy.value
    }

    override fun serialize(
        src: StatsSource?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val source = src ?: return null
        val json = eventualSerializer.serialize(source, typeOfSrc, context) as JsonObject? ?: return null

        json.addProperty("hostTestId", source.getHostTestId())
        json.addProperty("origin", source.getOrigin().code)
        source.webAnalysis?.let {
            json.add("webAnalysis", getGson().toJsonTree(it, WebTestResult::class.java))
        }

        return json
    }
}
