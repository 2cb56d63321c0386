package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import android.graphics.Bitmap
import com.zalrobex.weplansdk.SdkSnapshot
import com.zalrobex.weplansdk.WebTestResult

/**
 * Converts an SdkSnapshot to and from JSON: the web analysis written by WebAnalysisSerializer plus
 * its "key". The page bitmap is not carried in JSON, so a read-back snapshot has none.
 */
internal class ExtendedWebAnalysisSerializer : ItemSerializer<SdkSnapshot> {

    companion object {
        private val webAnalysisSerializer by lazy { WebAnalysisSerializer() }
    }

    class DeserializedExtendedWebAnalysis(
        json: JsonObject,
        webAnalysis: WebTestResult
    ): SdkSnapshot, WebTestResult by webAnalysis {

        // the key is the snapshot's own JSON (SdkSnapshot.getKey), as serialize writes it
        private val key: String = json.get("key")?.asString ?: json.toString()

        override fun getKey(): String = key
        override fun getSnapshot(): Bitmap? = null
        override fun toJsonString(): String = super<SdkSnapshot>.toJsonString()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SdkSnapshot? {
        if (json == null) return null
        val webAnalysis = webAnalysisSerializer.deserialize(json, WebTestResult::class.java, context) ?: return null
        return DeserializedExtendedWebAnalysis(json as JsonObject, webAnalysis)
    }

    override fun serialize(
        src: SdkSnapshot?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        // no "key" member: a snapshot's key is this JSON (SdkSnapshot.getKey serializes it), so writing it
        // here called back into this serializer without end
        return webAnalysisSerializer.serialize(src, WebTestResult::class.java, context) as JsonObject
    }

}
