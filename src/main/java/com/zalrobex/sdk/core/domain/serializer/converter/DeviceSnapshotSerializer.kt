package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccessState
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CellSummary
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.MemoryStatus
import com.zalrobex.weplansdk.NetworkFlagsCompat
import com.zalrobex.weplansdk.Orientation
import com.zalrobex.weplansdk.Storage

/**
 * Converts a DeviceSnapshot to and from JSON. Nested models go through their own serializers,
 * enums by their codes, and the date as "timestamp" and "timezone".
 */
internal class DeviceSnapshotSerializer : ItemSerializer<DeviceSnapshot> {

    companion object {
        private val batteryInfoSerializer by lazy { BatteryInfoSerializer() }
        private val idleStateSerializer by lazy { DeviceIdleStateSerializer() }
        private val cellSummarySerializer by lazy { CpuStatusSerializer() }
        private val memoryStatusSerializer by lazy { MemoryStatusSerializer() }
        private val storageSerializer by lazy { StorageStatusSerializer() }
    }

    class DeserializedDeviceSnapshot(
        json: JsonObject,
        context: JsonDeserializationContext
    ): DeviceSnapshot {

        override val elapsedRealtime: Long = json.get("elapsedRealtime").asLong
        override val cellSummary: CellSummary =
            cellSummarySerializer.deserialize(json.get("cellSummary"), CellSummary::class.java, context) ?: CellSummary.Empty
        override val accessState: AccessState = AccessState.fromCode(json.get("accessState").asInt)
        override val isEnabled: Boolean = json.get("isEnabled").asBoolean
        override val memoryStatus: MemoryStatus =
            memoryStatusSerializer.deserialize(json.get("memoryStatus"), MemoryStatus::class.java, context)
                ?: MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults
        override val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)
        override val isActive: Boolean = json.get("isActive").asBoolean
        override val storage: Storage =
            storageSerializer.deserialize(json.get("storage"), Storage::class.java, context) ?: Storage.Empty
        override val isTimeChanged: Boolean = json.get("isTimeChanged")?.asBoolean ?: false
        override val batteryInfo: BatteryInfo =
            batteryInfoSerializer.deserialize(json.get("batteryInfo"), BatteryInfo::class.java, context)
                ?: BatteryInfo.EmptyBatteryInfo
        private val idleState: NetworkFlagsCompat =
            idleStateSerializer.deserialize(json.get("idleState"), NetworkFlagsCompat::class.java, context)
                ?: NetworkFlagsCompat.EmptyNetworkFlags
        private val orientation: Orientation = Orientation.fromCode(json.get("orientation")?.asInt ?: Orientation.Unknown.code)

        override fun getIdleState(): NetworkFlagsCompat = idleState
        override fun getDeviceOrientation(): Orientation = orientation
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DeviceSnapshot? {
        if (json == null) return null
        return DeserializedDeviceSnapshot(json as JsonObject, context)
    }

    override fun serialize(
        src: DeviceSnapshot?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("elapsedRealtime", src.elapsedRealtime)
        result.add("cellSummary", cellSummarySerializer.serialize(src.cellSummary, CellSummary::class.java, context))
        result.addProperty("accessState", src.accessState.code)
        result.addProperty("isEnabled", src.isEnabled)
        result.add("memoryStatus", memoryStatusSerializer.serialize(src.memoryStatus, MemoryStatus::class.java, context))
        result.addProperty("timestamp", src.date.millis)
        result.addProperty("timezone", src.date.timezone)
        result.addProperty("isActive", src.isActive)
        result.add("storage", storageSerializer.serialize(src.storage, Storage::class.java, context))
        result.addProperty("isTimeChanged", src.isTimeChanged)
        result.add("batteryInfo", batteryInfoSerializer.serialize(src.batteryInfo, BatteryInfo::class.java, context))
        result.add("idleState", idleStateSerializer.serialize(src.getIdleState(), NetworkFlagsCompat::class.java, context))
        result.addProperty("orientation", src.getDeviceOrientation().code)
        return result
    }

}
