package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.SdkWifiSettings
import com.zalrobex.weplansdk.SdkWifiSettings.DefaultSettings
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts SdkWifiSettings to and from JSON. The remote database date is stored in millis. A
 * missing key takes its DefaultSettings value.
 */
internal class WifiProviderSettingsSerializer : ItemSerializer<SdkWifiSettings> {

    class DeserializedWifiProviderSettings(
        json: JsonObject
    ): SdkWifiSettings {
        override val ipProviderUrlList: List<String> =
            json.getAsJsonArray("ipProviderUrlList")?.map { it.asString } ?: DefaultSettings.ipProviderUrlList
        override val remoteDatabaseDate: WeplanDate =
            json.get("remoteDatabaseDate")?.let { WeplanDate(it.asLong) } ?: DefaultSettings.remoteDatabaseDate
        override val validDaysForUnknownWifi: Int =
            json.get("validDaysForUnknownWifi")?.asInt ?: DefaultSettings.validDaysForUnknownWifi
        private val ssidInfoEnabled: Boolean =
            json.get("ssidInfoEnabled")?.asBoolean ?: DefaultSettings.isSsidInfoEnabled()

        override fun isSsidInfoEnabled(): Boolean = ssidInfoEnabled
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SdkWifiSettings? {
        if (json == null) return null
        return DeserializedWifiProviderSettings(json as JsonObject)
    }

    override fun serialize(
        src: SdkWifiSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("ipProviderUrlList", JsonArray().apply { src.ipProviderUrlList.forEach { add(it) } })
        result.addProperty("remoteDatabaseDate", src.remoteDatabaseDate.millis)
        result.addProperty("validDaysForUnknownWifi", src.validDaysForUnknownWifi)
        result.addProperty("ssidInfoEnabled", src.isSsidInfoEnabled())
        return result
    }

}
