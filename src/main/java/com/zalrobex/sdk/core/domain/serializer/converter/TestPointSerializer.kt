package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SpeedTestServer
import com.zalrobex.weplansdk.SpeedTestServer.DefaultSpeedTestServer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a SpeedTestServer (test point) to and from JSON. A missing key takes its
 * DefaultSpeedTestServer value.
 */
internal class TestPointSerializer : ItemSerializer<SpeedTestServer> {

    class DeserializedTestPoint(
        json: JsonObject
    ): SpeedTestServer {
        override val downloadUrl: String = json.get("downloadUrl")?.asString ?: DefaultSpeedTestServer.downloadUrl
        override val name: String = json.get("name")?.asString ?: DefaultSpeedTestServer.name
        override val pingURL: String = json.get("pingURL")?.asString ?: DefaultSpeedTestServer.pingURL
        override val server: String = json.get("server")?.asString ?: DefaultSpeedTestServer.server
        override val uploadUrl: String = json.get("uploadUrl")?.asString ?: DefaultSpeedTestServer.uploadUrl
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SpeedTestServer? {
        if (json == null) return null
        return DeserializedTestPoint(json as JsonObject)
    }

    override fun serialize(
        src: SpeedTestServer?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("downloadUrl", src.downloadUrl)
        result.addProperty("name", src.name)
        result.addProperty("pingURL", src.pingURL)
        result.addProperty("server", src.server)
        result.addProperty("uploadUrl", src.uploadUrl)
        return result
    }

}
