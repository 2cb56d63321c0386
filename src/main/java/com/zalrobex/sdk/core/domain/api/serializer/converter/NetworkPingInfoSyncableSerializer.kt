package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.SubscriptionCoverageSource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes a ping KPI: the eventual base object plus the ping result and the network it ran on.
 */
internal class NetworkPingInfoSyncableSerializer : JsonSerializer<SubscriptionCoverageSource> {

    companion object {
        private val eventualSerializer = EventualDatableKpiSerializer()

        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(listOf(PingResult::class.java))
        }

        private fun getGson(): Gson = gsonLazy.value
    }

    override fun serialize(
        src: SubscriptionCoverageSource?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val source = src ?: return null
        val json = eventualSerializer.serialize(source, typeOfSrc, context) as JsonObject? ?: return null

        json.add("pingInfo", getGson().toJsonTree(source.pingInfo, PingResult::class.java))
        // Same "networkType" and "coverageType" keys as the other KPI serializers.
        json.addProperty("networkType", source.network.value)
        json.addProperty("coverageType", source.network.coverage.generation)

        return json
    }
}
