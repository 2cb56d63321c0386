package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.Report
import com.zalrobex.weplansdk.SdkItem
import com.zalrobex.weplansdk.SerializableMetric
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.SpeedTestServer
import com.zalrobex.weplansdk.TestConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes a speed test KPI: the eventual base object, the host test, the test point, the
 * download, upload and ping results, the ICMP ping and the config the test ran with.
 */
internal class SpeedTestInfoSyncableSerializer : JsonSerializer<SdkItem> {

    companion object {
        private val eventualSerializer = EventualDatableKpiSerializer()

        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(
                listOf(
                    SpeedTestServer::class.java,
                    Report::class.java,
                    SerializableMetric::class.java,
                    PingResult::class.java,
                    TestConfig::class.java
                )
            )
        }

        private fun getGson(): Gson = gsonLazy.value
    }

    override fun serialize(
        src: SdkItem?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val source = src ?: return null
        val json = eventualSerializer.serialize(source, typeOfSrc, context) as JsonObject? ?: return null

        json.addProperty("hostTestId", source.getHostTestId())
        json.addProperty("origin", source.getOrigin().code)
        json.add("testPoint", getGson().toJsonTree(source.testPoint, SpeedTestServer::class.java))
        // A stage that did not run has no result and leaves its key out.
        json.add("speedTest", JsonObject().apply {
            source.speedTest.getDownloadResult()?.let { add("download", getGson().toJsonTree(it, Report::class.java)) }
            source.speedTest.getUploadResult()?.let { add("upload", getGson().toJsonTree(it, Report::class.java)) }
            source.speedTest.getPingResult()?.let { add("ping", getGson().toJsonTree(it, SerializableMetric::class.java)) }
        })
        json.add("pingIcmp", getGson().toJsonTree(source.pingIcmpResult, PingResult::class.java))
        json.add("config", getGson().toJsonTree(source.config, TestConfig::class.java))

        return json
    }
}
