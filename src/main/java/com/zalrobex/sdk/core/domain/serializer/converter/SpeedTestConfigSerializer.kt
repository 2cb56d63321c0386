package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingSettings2
import com.zalrobex.weplansdk.SpeedTestConfig
import com.zalrobex.weplansdk.SpeedTestSettings
import com.zalrobex.weplansdk.TestConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts TestConfig to and from JSON. The download, upload and ping settings are nested objects
 * handled by the context under their model types.
 */
internal class SpeedTestConfigSerializer : ItemSerializer<TestConfig> {

    class DeserializedSpeedTestConfig(
        json: JsonObject,
        context: JsonDeserializationContext
    ): TestConfig {
        private val downloadSettings: SpeedTestSettings =
            context.deserialize(json.get("downloadSettings"), SpeedTestSettings::class.java)
        private val doDownload: Boolean = json.get("doDownloadTest").asBoolean
        private val uploadSettings: SpeedTestConfig =
            context.deserialize(json.get("uploadSettings"), SpeedTestConfig::class.java)
        private val doUpload: Boolean = json.get("doUploadTest").asBoolean
        private val pingSettings: PingSettings2 =
            context.deserialize(json.get("pingSettings"), PingSettings2::class.java)
        private val doPing: Boolean = json.get("doPingTest").asBoolean

        override fun getDownloadSettings(): SpeedTestSettings = downloadSettings
        override fun doDownloadTest(): Boolean = doDownload
        override fun getUploadSettings(): SpeedTestConfig = uploadSettings
        override fun doUploadTest(): Boolean = doUpload
        override fun getPingSettings(): PingSettings2 = pingSettings
        override fun doPingTest(): Boolean = doPing
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TestConfig? {
        if (json == null) return null
        return DeserializedSpeedTestConfig(json as JsonObject, context)
    }

    override fun serialize(
        src: TestConfig?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("downloadSettings", context.serialize(src.getDownloadSettings(), SpeedTestSettings::class.java))
        result.addProperty("doDownloadTest", src.doDownloadTest())
        result.add("uploadSettings", context.serialize(src.getUploadSettings(), SpeedTestConfig::class.java))
        result.addProperty("doUploadTest", src.doUploadTest())
        result.add("pingSettings", context.serialize(src.getPingSettings(), PingSettings2::class.java))
        result.addProperty("doPingTest", src.doPingTest())
        return result
    }

}
