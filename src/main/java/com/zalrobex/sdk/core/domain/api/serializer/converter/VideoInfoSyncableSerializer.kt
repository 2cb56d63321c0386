package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.PlaybackInfo
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.VideoStatsSource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes a video test KPI: the eventual base object, the host test and the playback analysis.
 */
internal class VideoInfoSyncableSerializer : JsonSerializer<VideoStatsSource> {

    companion object {
        private val eventualSerializer = EventualDatableKpiSerializer()

        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(listOf(PlaybackInfo::class.java))
        }

        private fun getGson(): Gson = gsonLazy.value
    }

    override fun serialize(
        src: VideoStatsSource?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val source = src ?: return null
        val json = eventualSerializer.serialize(source, typeOfSrc, context) as JsonObject? ?: return null

        json.addProperty("hostTestId", source.getHostTestId())
        json.addProperty("origin", source.getOrigin().code)
        json.add("videoAnalysis", getGson().toJsonTree(source.videoAnalysis, PlaybackInfo::class.java))

        return json
    }
}
