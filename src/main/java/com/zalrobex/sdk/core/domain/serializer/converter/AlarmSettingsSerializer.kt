package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.AlarmType
import com.zalrobex.weplansdk.SyncAlarmSettings
import com.zalrobex.weplansdk.SyncAlarmSettings.DefaultSyncAlarmSettings

/**
 * Converts SyncAlarmSettings to and from JSON. The alarm type is stored by its code.
 */
internal class AlarmSettingsSerializer : ItemSerializer<SyncAlarmSettings> {

    class DeserializedAlarmSettings(
        json: JsonObject
    ): SyncAlarmSettings {

        // A missing key takes its DefaultSyncAlarmSettings value.
        override val intervalAlarmType: AlarmType =
            json.get("intervalAlarmType")?.asInt?.let { AlarmType.fromCode(it) } ?: DefaultSyncAlarmSettings.intervalAlarmType
        override val intervalAlarmMinutes: Int =
            json.get("intervalAlarmMinutes")?.asInt ?: DefaultSyncAlarmSettings.intervalAlarmMinutes
        override val syncAlarmFirstDelayMillis: Long =
            json.get("syncAlarmFirstDelayMillis")?.asLong ?: DefaultSyncAlarmSettings.syncAlarmFirstDelayMillis
        override val syncAlarmDefaultDelayMillis: Long =
            json.get("syncAlarmDefaultDelayMillis")?.asLong ?: DefaultSyncAlarmSettings.syncAlarmDefaultDelayMillis
        override val syncAlarmDeadlineMillis: Long =
            json.get("syncAlarmDeadlineMillis")?.asLong ?: DefaultSyncAlarmSettings.syncAlarmDeadlineMillis
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SyncAlarmSettings? {
        if (json == null) return null
        return DeserializedAlarmSettings(json as JsonObject)
    }

    override fun serialize(
        src: SyncAlarmSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("intervalAlarmType", src.intervalAlarmType.code)
        result.addProperty("intervalAlarmMinutes", src.intervalAlarmMinutes)
        result.addProperty("syncAlarmFirstDelayMillis", src.syncAlarmFirstDelayMillis)
        result.addProperty("syncAlarmDefaultDelayMillis", src.syncAlarmDefaultDelayMillis)
        result.addProperty("syncAlarmDeadlineMillis", src.syncAlarmDeadlineMillis)
        return result
    }

}
