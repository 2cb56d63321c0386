package com.zalrobex.sdk.core.repository.server.serializer

import com.zalrobex.sdk.core.domain.api.serializer.CustomKpiSerializerProvider
import com.zalrobex.weplansdk.CompositeInfo
import com.zalrobex.weplansdk.SdkInfo
import com.zalrobex.weplansdk.SnapshotType
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * One item of a KPI batch: the client, sync, network, device and app host fields it was synced
 * with (the keys of an event payload), and its KPI row under "events", written by the serializer
 * the Gson holds for the kpi's data class.
 */
class SdkSyncEventSerializer(kpi: SnapshotType<*, *>) : JsonSerializer<CompositeInfo<*>> {

    @Suppress("UNCHECKED_CAST")
    private val dataClass: Class<*> =
        CustomKpiSerializerProvider.getSerializer(kpi as SnapshotType<*, SdkInfo>).dataClass

    private val clientInfoSerializer = SdkSyncClientInfoSerializer()
    private val syncInfoSerializer = SdkSyncSyncInfoSerializer()
    private val networkInfoSerializer = SdkSyncNetworkInfoSerializer()
    private val deviceInfoSerializer = SdkSyncDeviceInfoSerializer()

    override fun serialize(src: CompositeInfo<*>?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        val info = src ?: return json
        json.addAll(clientInfoSerializer.serializeClientInfo(info, typeOfSrc, context))
        json.addAll(syncInfoSerializer.serializeSyncInfo(info, typeOfSrc, context))
        json.addAll(networkInfoSerializer.serializeNetworkInfo(info, typeOfSrc, context))
        json.addAll(deviceInfoSerializer.serializeDeviceInfo(info, typeOfSrc, context))
        json.addProperty("packageName", info.packageName)
        json.addProperty("targetSdk", info.targetSdkVersion)
        json.add("grantedPermissions", context.serialize(info.permissions))
        json.add("events", JsonArray().apply { add(context.serialize(info.getData(), dataClass)) })
        return json
    }

    private fun JsonObject.addAll(section: JsonElement) {
        if (section.isJsonObject) section.asJsonObject.entrySet().forEach { (key, value) -> add(key, value) }
    }
}
