/*
 * Converts an EventPolicy to and from a JSON object with the keys installTypes, appStates, maxDays
 * and sendAppName, as an ItemSerializer for Gson. Reading builds a
 * DeserializedMarketShareSettings, which parses every key in its constructor and turns the integer
 * arrays into enum values through fromCode. Writing maps the enums back to their integer codes and
 * emits the same four keys, so the output of serialize can be passed back to deserialize.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppInfo
import com.zalrobex.weplansdk.EventPolicy
import com.zalrobex.weplansdk.PackageStatus
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class MarketShareSettingsSerializer : ItemSerializer<EventPolicy> {

    companion object {
        /**
         * Built on first use and shared by all instances; it is used only to turn the code lists
         * into JSON arrays.
         */
        private val gson: Gson by lazy { GsonBuilder().create() }
        /**
         * Passed to toJsonTree so that a List of codes such as [1, 3] becomes a JSON array of
         * numbers.
         */
        private val intListType: Type by lazy { object : TypeToken<List<Int>>() {}.type }
    }

    class DeserializedMarketShareSettings(
        json: JsonObject
    ): EventPolicy {

        /**
         * All four keys are required, with no defaults: a missing key makes get return null, the
         * read throws, and construction fails.
         */
        private val intervalDays: Int = json.get("maxDays").asInt
        private val sourceTypes: List<AppInfo.AppType> = json.parseInstallTypes()
        private val events: List<PackageStatus> = json.parseAppStates()
        private val isOptional: Boolean = json.get("sendAppName").asBoolean

        override fun getIntervalDays(): Int = intervalDays
        override fun getSourceTypes(): List<AppInfo.AppType> = sourceTypes
        override fun getEvents(): List<PackageStatus> = events
        override fun isOptional(): Boolean = isOptional

        private fun JsonObject.parseInstallTypes(): List<AppInfo.AppType> {
            val recordJsonArray = this.get("installTypes").asJsonArray
            return recordJsonArray.map { it.asInt }
                .map { AppInfo.AppType.fromCode(it) }
        }

        private fun JsonObject.parseAppStates(): List<PackageStatus> {
            val recordJsonArray = this.get("appStates").asJsonArray
            return recordJsonArray.map { it.asInt }
                .map { PackageStatus.fromCode(it) }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EventPolicy? {
        if (json == null) return null
        // A non-object element, such as an array, fails this cast with ClassCastException.
        return DeserializedMarketShareSettings(json as JsonObject)
    }

    override fun serialize(
        src: EventPolicy?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("installTypes", gson.toJsonTree(src.getSourceTypes().map { it.code }, intListType))
        result.add("appStates", gson.toJsonTree(src.getEvents().map { it.getCode() }, intListType))
        result.addProperty("maxDays", src.getIntervalDays())
        result.addProperty("sendAppName", src.isOptional())

        return result
    }

}
