package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.MediaInfo
import com.zalrobex.weplansdk.PlaybackInfo
import com.zalrobex.weplansdk.PlayerStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts PlaybackInfo to and from JSON. Dates are stored in millis, the video as a nested object
 * written by VideoInfoSerializer and the end reason by its code. A null end date or end reason
 * leaves its key out.
 */
internal class VideoAnalysisSerializer : ItemSerializer<PlaybackInfo> {

    companion object {
        private val videoInfoSerializer = VideoInfoSerializer()
    }

    class DeserializedVideoAnalysis(
        json: JsonObject,
        context: JsonDeserializationContext
    ): PlaybackInfo {
        override val dateStart: WeplanDate = WeplanDate(json.get("dateStart").asLong)
        override val dateLastUpdate: WeplanDate = WeplanDate(json.get("dateLastUpdate").asLong)
        override val videoInfo: MediaInfo =
            videoInfoSerializer.deserialize(json.get("videoInfo"), MediaInfo::class.java, context)!!
        override val videoStartMillis: Long = json.get("videoStartMillis").asLong
        override val bufferEndMillis: Long = json.get("bufferEndMillis").asLong
        override val bufferingCounter: Int = json.get("bufferingCounter").asInt
        override val bufferingMillis: Long = json.get("bufferingMillis").asLong
        override val droppedFrames: Int = json.get("droppedFrames").asInt
        override val dateEnd: WeplanDate? = json.get("dateEnd")?.let { WeplanDate(it.asLong) }
        override val bitRateEstimated: Float = json.get("bitRateEstimated").asFloat
        override val loadBytes: Long = json.get("loadBytes").asLong
        override val loadMillis: Long = json.get("loadMillis").asLong
        override val playingMillis: Long = json.get("playingMillis").asLong
        override val setupMillis: Long = json.get("setupMillis").asLong
        override val endReason: PlayerStatus? = json.get("endReason")?.let { PlayerStatus.fromCode(it.asInt) }

        override fun toJsonString(): String = PlaybackInfo.PlaybackInfoDefaults.serialize(this)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PlaybackInfo? {
        if (json == null) return null
        return DeserializedVideoAnalysis(json as JsonObject, context)
    }

    override fun serialize(
        src: PlaybackInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("dateStart", src.dateStart.millis)
        result.addProperty("dateLastUpdate", src.dateLastUpdate.millis)
        result.add("videoInfo", videoInfoSerializer.serialize(src.videoInfo, MediaInfo::class.java, context))
        result.addProperty("videoStartMillis", src.videoStartMillis)
        result.addProperty("bufferEndMillis", src.bufferEndMillis)
        result.addProperty("bufferingCounter", src.bufferingCounter)
        result.addProperty("bufferingMillis", src.bufferingMillis)
        result.addProperty("droppedFrames", src.droppedFrames)
        src.dateEnd?.let { result.addProperty("dateEnd", it.millis) }
        result.addProperty("bitRateEstimated", src.bitRateEstimated)
        result.addProperty("loadBytes", src.loadBytes)
        result.addProperty("loadMillis", src.loadMillis)
        result.addProperty("playingMillis", src.playingMillis)
        result.addProperty("setupMillis", src.setupMillis)
        src.endReason?.let { result.addProperty("endReason", it.code) }
        return result
    }

}
