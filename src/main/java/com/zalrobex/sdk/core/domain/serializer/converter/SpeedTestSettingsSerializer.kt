package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingSettings2
import com.zalrobex.weplansdk.SocketConfig
import com.zalrobex.weplansdk.SpeedTestConfig
import com.zalrobex.weplansdk.SpeedTestSettings
import com.zalrobex.weplansdk.ThroughputSettings
import java.lang.reflect.Type

/**
 * Converts the nested settings of a TestConfig (SpeedTestConfigSerializer hands them on under
 * their model types): download (SpeedTestSettings) and upload (SpeedTestConfig) throughput
 * settings, and the ping settings (PingSettings2), each with its socket timeouts and buffers.
 * A missing key takes the value of that type's default settings.
 */
internal class SpeedTestSettingsSerializer : ItemSerializer<Any> {

    private class Socket(json: JsonObject?, default: SocketConfig) : SocketConfig {
        private val soTimeout = json?.get("soTimeout")?.asInt ?: default.getSoTimeout()
        private val sendBuffer = json?.get("sendBuffer")?.asInt ?: default.getSendBuffer()
        private val recvBuffer = json?.get("recvBuffer")?.asInt ?: default.getRecvBuffer()
        private val connectTimeout = json?.get("connectTimeout")?.asInt ?: default.getConnectTimeout()
        override fun getSoTimeout() = soTimeout
        override fun getSendBuffer() = sendBuffer
        override fun getRecvBuffer() = recvBuffer
        override fun getConnectTimeout() = connectTimeout
    }

    private class Throughput(json: JsonObject, default: ThroughputSettings) : SpeedTestSettings, SpeedTestConfig {
        override val connectionSettings: SocketConfig = Socket(json.getAsJsonObject("connectionSettings"), default.connectionSettings)
        override val ckSize = json.get("ckSize")?.asInt ?: default.ckSize
        override val parallelStreams = json.get("parallelStreams")?.asInt ?: default.parallelStreams
        override val streamDelay = json.get("streamDelay")?.asLong ?: default.streamDelay
        override val samplingMillis = json.get("samplingMillis")?.asLong ?: default.samplingMillis
        override val graceTime = json.get("graceTime")?.asDouble ?: default.graceTime
        override val timeAuto = json.get("timeAuto")?.asBoolean ?: default.timeAuto
        override val maxTimeSeconds = json.get("maxTimeSeconds")?.asInt ?: default.maxTimeSeconds
    }

    private class Ping(json: JsonObject, default: PingSettings2) : PingSettings2 {
        private val countPing = json.get("countPing")?.asInt ?: default.getCountPing()
        private val connectionSettings: SocketConfig = Socket(json.getAsJsonObject("connectionSettings"), default.getConnectionSettings())
        override fun getCountPing() = countPing
        override fun getConnectionSettings() = connectionSettings
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Any? {
        if (json == null || !json.isJsonObject) return null
        return when (typeOfT) {
            PingSettings2::class.java -> Ping(json.asJsonObject, PingSettings2.DefaultPingSettings)
            SpeedTestConfig::class.java -> Throughput(json.asJsonObject, SpeedTestConfig.DefaultSpeedTestConfig)
            else -> Throughput(json.asJsonObject, SpeedTestSettings.DefaultSpeedTestSettings)
        }
    }

    override fun serialize(src: Any?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        fun SocketConfig.toJson() = JsonObject().apply {
            addProperty("soTimeout", getSoTimeout()); addProperty("sendBuffer", getSendBuffer())
            addProperty("recvBuffer", getRecvBuffer()); addProperty("connectTimeout", getConnectTimeout())
        }
        return when (src) {
            is PingSettings2 -> JsonObject().apply {
                addProperty("countPing", src.getCountPing()); add("connectionSettings", src.getConnectionSettings().toJson())
            }
            is ThroughputSettings -> JsonObject().apply {
                add("connectionSettings", src.connectionSettings.toJson())
                addProperty("ckSize", src.ckSize); addProperty("parallelStreams", src.parallelStreams)
                addProperty("streamDelay", src.streamDelay); addProperty("samplingMillis", src.samplingMillis)
                addProperty("graceTime", src.graceTime); addProperty("timeAuto", src.timeAuto)
                addProperty("maxTimeSeconds", src.maxTimeSeconds)
            }
            else -> null
        }
    }
}
