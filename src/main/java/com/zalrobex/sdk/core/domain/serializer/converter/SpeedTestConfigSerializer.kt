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
 * handled by SpeedTestSettingsSerializer under their model types (interfaces, which the context's
 * Gson holds no adapter for).
 */
internal class SpeedTestConfigSerializer : ItemSerializer<TestConfig> {

    private companion object {
        val settings = SpeedTestSettingsSerializer()
    }

    class DeserializedSpeedTestConfig(
        json: JsonObject,
        context: JsonDeserializationContext
    ): TestConfig {
        private val downloadSettings: SpeedTestSettings =
            settings.deserialize(json.get("downloadSettings"), SpeedTestSettings::class.java, context) as SpeedTestSettings
        private val doDownload: Boolean = json.get("doDownloadTest").asBoolean
        private val uploadSettings: SpeedTestConfig =
            settings.deserialize(json.get("uploadSettings"), SpeedTestConfig::class.java, context) as SpeedTestConfig
        private val doUpload: Boolean = json.get("doUploadTest").asBoolean
        private val pingSettings: PingSettings2 =
            settings.deserialize(json.get("pingSettings"), PingSettings2::class.java, context) as PingSettings2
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
        result.add("downloadSettings", settings.serialize(src.getDownloadSettings(), SpeedTestSettings::class.java, context))
        result.addProperty("doDownloadTest", src.doDownloadTest())
        result.add("uploadSettings", settings.serialize(src.getUploadSettings(), SpeedTestConfig::class.java, context))
        result.addProperty("doUploadTest", src.doUploadTest())
        result.add("pingSettings", settings.serialize(src.getPingSettings(), PingSettings2::class.java, context))
        result.addProperty("doPingTest", src.doPingTest())
        return result
    }

}
