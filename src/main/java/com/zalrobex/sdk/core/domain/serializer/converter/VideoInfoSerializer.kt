package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.MediaInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts MediaInfo (the video played in a test) to and from JSON.
 */
internal class VideoInfoSerializer : ItemSerializer<MediaInfo> {

    class DeserializedVideoInfo(
        json: JsonObject
    ): MediaInfo {
        private val mediaUri: String = json.get("mediaUri").asString
        private val width: Int = json.get("width").asInt
        private val height: Int = json.get("height").asInt
        private val duration: Float = json.get("duration").asFloat

        override fun getMediaUri(): String = mediaUri
        override fun getWidth(): Int = width
        override fun getHeight(): Int = height
        override fun getDuration(): Float = duration
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MediaInfo? {
        if (json == null) return null
        return DeserializedVideoInfo(json as JsonObject)
    }

    override fun serialize(
        src: MediaInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("mediaUri", src.mediaUri)
        result.addProperty("width", src.width)
        result.addProperty("height", src.height)
        result.addProperty("duration", src.duration)
        return result
    }

}
