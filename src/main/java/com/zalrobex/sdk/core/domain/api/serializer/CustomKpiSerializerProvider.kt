/*
 * Chooses the Gson JsonSerializer and data class used for each kind of KPI snapshot. getSerializer
 * matches the given SnapshotType against fixed cases and returns one of seventeen SerializerPair
 * instances. These pairs are built when the object is first initialised, so every call for the
 * same type gets the same pair and serializer object. Any GenericType instance falls to a pair
 * whose serializer yields null for every input. The result is cast to the caller's DATA type
 * without a runtime check.
 */
package com.zalrobex.sdk.core.domain.api.serializer

import com.zalrobex.sdk.core.domain.api.serializer.converter.AggregatedAppCellTrafficSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.AggregatedAppUsageSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.AppStatsSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.BatteryStatusSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.CellDataSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.GlobalThroughputSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.IndoorDataSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.LocationCellSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.LocationGroupSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.NetworkDevicesSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.NetworkPingInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.PhoneCallSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.ScanWifiSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.SpeedTestInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.VideoInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.WebInfoSyncableSerializer
import com.zalrobex.weplansdk.AppUsageData
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellDataCoverage
import com.zalrobex.weplansdk.CellDataSource2
import com.zalrobex.weplansdk.CoverageSettings
import com.zalrobex.weplansdk.DeviceStateEvent
import com.zalrobex.weplansdk.EventSnapshot
import com.zalrobex.weplansdk.GranularitySettings
import com.zalrobex.weplansdk.GranularitySnapshot
import com.zalrobex.weplansdk.Identifiable
import com.zalrobex.weplansdk.IdentifiableSnapshot
import com.zalrobex.weplansdk.SdkInfo
import com.zalrobex.weplansdk.SdkItem
import com.zalrobex.weplansdk.SecondaryCellsProvider
import com.zalrobex.weplansdk.SerializerPair
import com.zalrobex.weplansdk.SerializerProvider
import com.zalrobex.weplansdk.SnapshotType
import com.zalrobex.weplansdk.StatsSource
import com.zalrobex.weplansdk.SubscriptionCoverageSource
import com.zalrobex.weplansdk.VideoStatsSource
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * As a Kotlin object, the pairs below are created once, on first access, and shared by every
 * caller of getSerializer.
 */
object CustomKpiSerializerProvider : SerializerProvider {

    /**
     * Each pair binds the data class reported for a snapshot type to the serializer that writes
     * it. getSerializer is the only reader, and the pairing written here, not the field name,
     * decides which class goes with which serializer.
     */
    private val aggregatedAppCellTrafficSerializer = SerializerPair(
        dataClass = CellData::class.java,
        serializer = AggregatedAppCellTrafficSyncableSerializer()
    )
    private val appStatsSerializer = SerializerPair(
        dataClass = AppUsageData::class.java,
        serializer = AppStatsSyncableSerializer()
    )
    private val aggregatedAppUsageSerializer = SerializerPair(
        dataClass = CoverageSettings::class.java,
        serializer = AggregatedAppUsageSyncableSerializer()
    )
    private val batteryStatusSerializer = SerializerPair(
        dataClass = GranularitySettings::class.java,
        serializer = BatteryStatusSyncableSerializer()
    )
    private val cellDataSerializer = SerializerPair(
        dataClass = GranularitySnapshot::class.java,
        serializer = CellDataSyncableSerializer()
    )
    private val globalThroughputSerializer = SerializerPair(
        dataClass = CellDataCoverage::class.java,
        serializer = GlobalThroughputSyncableSerializer()
    )

    private val indoorDataSerializer = SerializerPair(
        dataClass = CellDataSource2::class.java,
        serializer = IndoorDataSyncableSerializer()
    )
    private val locationGroupSerializer = SerializerPair(
        dataClass = IdentifiableSnapshot::class.java,
        serializer = LocationGroupSyncableSerializer()
    )
    private val locationCellSerializer = SerializerPair(
        dataClass = SecondaryCellsProvider::class.java,
        serializer = LocationCellSyncableSerializer()
    )
    private val networkDevicesSerializer = SerializerPair(
        dataClass = DeviceStateEvent::class.java,
        serializer = NetworkDevicesSyncableSerializer()
    )

    private val phoneCallSerializer = SerializerPair(
        dataClass = EventSnapshot::class.java,
        serializer = PhoneCallSyncableSerializer()
    )
    private val networkPingInfoSerializer = SerializerPair(
        dataClass = SubscriptionCoverageSource::class.java,
        serializer = NetworkPingInfoSyncableSerializer()
    )
    private val scanWifiSerializer = SerializerPair(
        dataClass = Identifiable::class.java,
        serializer = ScanWifiSyncableSerializer()
    )
    private val videoInfoSerializer = SerializerPair(
        dataClass = VideoStatsSource::class.java,
        serializer = VideoInfoSyncableSerializer()
    )
    private val webInfoSerializer = SerializerPair(
        dataClass = StatsSource::class.java,
        serializer = WebInfoSyncableSerializer()
    )
    private val speedTestInfoSerializer = SerializerPair(
        dataClass = SdkItem::class.java,
        serializer = SpeedTestInfoSyncableSerializer()
    )
    /**
     * Fallback pair for GenericType snapshots. It is typed on the SdkInfo base class, so after the
     * cast in getSerializer it fits any DATA.
     */
    private val serializerAny = SerializerPair(
        dataClass = SdkInfo::class.java,
        serializer = object: JsonSerializer<SdkInfo> {
            // Returns null whatever the snapshot, type or context, so a GenericType snapshot gets
            // no JSON element from this serializer.
            fun serializeInfo(sdkInfo: SdkInfo?, type: Type?, context: JsonSerializationContext?): JsonElement? {
                return null
            }

            // Gson's entry point; it forwards all three arguments to serializeInfo unchanged.
            override fun serialize(src: SdkInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
                return serializeInfo(src, typeOfSrc, context)
            }

        }
    )

    /**
     * The when has no else branch, so as an expression it compiles only while it covers every
     * SnapshotType subtype; a new type without a case here stops the build. Example: passing
     * SnapshotType.WifiType yields indoorDataSerializer, whose dataClass is CellDataSource2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <DATA : SdkInfo> getSerializer(kpiMetadata: SnapshotType<*, DATA>): SerializerPair<DATA, JsonSerializer<*>> {
        // The unchecked cast only satisfies the generic signature. Because of type erasure,
        // nothing here checks that the pair's dataClass matches DATA, so a mismatch would surface
        // only where the caller uses the serializer.
        return (when (kpiMetadata) {
            // Singleton cases are matched by equality. GenericType, matched with is at the end,
            // covers every instance of that class.
            SnapshotType.SdkResultType -> aggregatedAppCellTrafficSerializer
            SnapshotType.CellType -> appStatsSerializer
            SnapshotType.DefaultType -> aggregatedAppUsageSerializer
            SnapshotType.DefaultCellType -> batteryStatusSerializer
            SnapshotType.DeviceType -> cellDataSerializer
            SnapshotType.ThroughputType2 -> globalThroughputSerializer
            SnapshotType.WifiType -> indoorDataSerializer
            SnapshotType.AgentType -> locationGroupSerializer
            SnapshotType.ChangeType -> locationCellSerializer
            SnapshotType.ProcessType -> networkDevicesSerializer
            SnapshotType.ScreenType -> phoneCallSerializer
            SnapshotType.LocationType -> networkPingInfoSerializer
            SnapshotType.IoType -> scanWifiSerializer
            SnapshotType.SessionType -> videoInfoSerializer
            SnapshotType.SettingsType -> webInfoSerializer
            SnapshotType.UsageType -> speedTestInfoSerializer
            is SnapshotType.GenericType -> serializerAny
        }) as SerializerPair<DATA, JsonSerializer<*>>
    }

}
