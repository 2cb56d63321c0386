package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PageTimings
import com.zalrobex.weplansdk.WaitTimeSettings
import com.zalrobex.weplansdk.WebTestError
import com.zalrobex.weplansdk.WebTestLocation
import com.zalrobex.weplansdk.WebTestResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts WebTestResult to and from JSON. The settings are written by WebAnalysisSettingsSerializer
 * and the metrics as a nested object of timings, the error as its code and description; location is
 * left to the context under its model type. Null metrics, error or location leave their key out.
 */
internal class WebAnalysisSerializer : ItemSerializer<WebTestResult> {

    companion object {
        private val settingsSerializer = WebAnalysisSettingsSerializer()
    }

    class DeserializedWebAnalysis(
        json: JsonObject,
        context: JsonDeserializationContext
    ): WebTestResult {
        override val url: String = json.get("url").asString
        override val error: WebTestError? =
            json.getAsJsonObject("error")?.let { WebTestError(it.get("code")?.asInt ?: -1, it.get("description")?.asString ?: "") }
        override val metrics: PageTimings? = json.getAsJsonObject("metrics")?.let { DeserializedPageTimings(it) }
        override val location3: WebTestLocation? =
            json.get("location3")?.let { context.deserialize(it, WebTestLocation::class.java) }
        override val height: Int = json.get("height").asInt
        override val width: Int = json.get("width").asInt
        override val settings: WaitTimeSettings =
            settingsSerializer.deserialize(json.get("settings"), WaitTimeSettings::class.java, context)!!
    }

    private class DeserializedPageTimings(json: JsonObject) : PageTimings {
        private val values: Map<String, Long> = json.entrySet().associate { it.key to it.value.asLong }

        override fun getDns(): Long = values.getValue("dns")
        override fun getTcp(): Long = values.getValue("tcp")
        override fun getRedirect(): Long = values.getValue("redirect")
        override fun getRequest(): Long = values.getValue("request")
        override fun getResponse(): Long = values.getValue("response")
        override fun getProcessing(): Long = values.getValue("processing")
        override fun getDomContentLoaded(): Long = values.getValue("domContentLoaded")
        override fun getLoad(): Long = values.getValue("load")
        override fun getAppCache(): Long = values.getValue("appCache")
        override fun getUnload(): Long = values.getValue("unload")
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WebTestResult? {
        if (json == null) return null
        return DeserializedWebAnalysis(json as JsonObject, context)
    }

    override fun serialize(
        src: WebTestResult?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("url", src.url)
        // code and description by hand: the context's Gson writes only @Expose fields, which WebTestError has none of
        src.error?.let { result.add("error", JsonObject().apply { addProperty("code", it.code); addProperty("description", it.description) }) }
        src.metrics?.let { metrics ->
            result.add("metrics", JsonObject().apply {
                addProperty("dns", metrics.dns)
                addProperty("tcp", metrics.tcp)
                addProperty("redirect", metrics.redirect)
                addProperty("request", metrics.request)
                addProperty("response", metrics.response)
                addProperty("processing", metrics.processing)
                addProperty("domContentLoaded", metrics.domContentLoaded)
                addProperty("load", metrics.load)
                addProperty("appCache", metrics.appCache)
                addProperty("unload", metrics.unload)
            })
        }
        src.location3?.let { result.add("location3", context.serialize(it, WebTestLocation::class.java)) }
        result.addProperty("height", src.height)
        result.addProperty("width", src.width)
        result.add("settings", settingsSerializer.serialize(src.settings, WaitTimeSettings::class.java, context))
        return result
    }

}
