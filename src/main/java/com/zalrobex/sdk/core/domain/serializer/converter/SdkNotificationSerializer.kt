package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts SdkNotificationInfo to and from JSON. It is a data class, so it is rebuilt directly;
 * a missing key takes the value of SdkNotificationInfo.Default.
 */
internal class SdkNotificationSerializer : ItemSerializer<SdkNotificationInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SdkNotificationInfo? {
        if (json == null) return null
        val jsonObject = json as JsonObject
        return SdkNotificationInfo(
            icon = jsonObject.get("icon")?.asInt ?: SdkNotificationInfo.Default.icon,
            title = jsonObject.get("title")?.asString ?: SdkNotificationInfo.Default.title,
            body = jsonObject.get("body")?.asString ?: SdkNotificationInfo.Default.body
        )
    }

    override fun serialize(
        src: SdkNotificationInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("icon", src.icon)
        result.addProperty("title", src.title)
        result.addProperty("body", src.body)
        return result
    }

}
