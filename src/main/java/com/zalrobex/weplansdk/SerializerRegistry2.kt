/*
 * Resolves a serializer for a given model class: a fixed set of classes is answered from this
 * object, and any other class is handed to SerializerRegistry. Each local serializer sits behind
 * its own Lazy field, so it is built only when its class is first requested, and every later
 * request gets that same instance. A private accessor of the same name unwraps each Lazy, which
 * keeps the lookup branches short. No call order is required, and nothing here is ever reset once
 * built.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.AppCellTrafficSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.AppUsageDetailSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.BaseThroughputSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.BatteryInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.CallDimensionSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ConnectedDeviceSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ExtendedWebAnalysisSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.GlobalThroughputSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.KpiGlobalSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationCellSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.MarketShareSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NetworkDevicesSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingJitterSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingPacketSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingRecordSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingRttSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSnapshotSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScreenUsageInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestConfigSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestPingResultSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestStreamErrorSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestStreamResultSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestStreamStatsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TestPointSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ThroughputSamplingSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ThroughputSessionStatsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.VideoAnalysisSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.VideoInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.VideoSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WebAnalysisSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WebAnalysisSettingsSerializer

/**
 * Being a Kotlin object, there is one registry per class loader, and all callers share the cached
 * serializers held in its Lazy fields.
 */
object SerializerRegistry2 {

    /**
     * Returns the serializer mapped to clazz, or whatever SerializerRegistry returns for classes
     * not listed here, which may be null. The branch result is held as Any? because the branches
     * produce unrelated serializer types. The cast back to ItemSerializer<MODEL>? is not checked
     * at runtime because of generic erasure, so the pairing of each class with its serializer in
     * the when below is the only thing tying MODEL to the returned serializer. A null from the
     * fallback passes through the cast unchanged.
     */
    fun <MODEL : Any> serializerFor(clazz: Class<MODEL>): ItemSerializer<MODEL>? {
        // The when compares Class objects with equals, so only the exact class matches: a subclass
        // or implementation of a listed type is not caught here and goes to the fallback. Branches
        // are tried top to bottom and the first match wins, so listing a class here takes
        // precedence over any mapping SerializerRegistry has for it. Example:
        // serializerFor(BatteryInfo::class.java) takes the batteryInfoSerializer() branch and
        // never consults SerializerRegistry.
        val result: Any? = when (clazz) {
            KpiSettingsProvider::class.java -> kpiGlobalSettingsSerializer()
            ConfigSettings::class.java -> locationCellSettingsSerializer()
            EventPolicy::class.java -> marketShareSettingsSerializer()
            BatteryInfo::class.java -> batteryInfoSerializer()
            ScreenData::class.java -> screenUsageInfoSerializer()
            NetworkDevice::class.java -> connectedDeviceSerializer()
            SyncPolicy::class.java -> networkDevicesSettingsSerializer()
            ThroughputSettings2::class.java -> globalThroughputSettingsSerializer()
            ThroughputSessionStats::class.java -> throughputSessionStatsSerializer()
            ConnectionSample::class.java -> throughputSamplingSerializer()
            BytesHistogramConfig::class.java -> baseThroughputSerializer()
            PingResult::class.java -> pingInfoSerializer()
            // Nested types are distinct Class objects, so PingResponse and each PingStats member
            // need their own branch. Mapping PingResult alone does not cover them.
            PingResult.PingResponse::class.java -> pingRecordSerializer()
            PingResult.PingStats.PacketInfo::class.java -> pingPacketSerializer()
            PingResult.PingStats.LatencyInfo::class.java -> pingRttSerializer()
            PingResult.PingStats.Jitter::class.java -> pingJitterSerializer()
            AppDataUsageRecord::class.java -> appUsageDetailSerializer()
            NetworkEvent::class.java -> appCellTrafficSerializer()
            MediaInfo::class.java -> videoInfoSerializer()
            PlaybackInfo::class.java -> videoAnalysisSerializer()
            SpeedTestConfig2::class.java -> videoSettingsSerializer()
            SdkSnapshot::class.java -> extendedWebAnalysisSerializer()
            WebTestResult::class.java -> webAnalysisSerializer()
            WaitTimeSettings::class.java -> webAnalysisSettingsSerializer()
            CallSnapshot::class.java -> callDimensionSerializer()
            SpeedTestServer::class.java -> testPointSerializer()
            DataUsageSummary::class.java -> speedTestStreamStatsSerializer()
            SpeedTestError::class.java -> speedTestStreamErrorSerializer()
            Report::class.java -> speedTestStreamResultSerializer()
            SerializableMetric::class.java -> speedTestPingResultSerializer()
            TestConfig::class.java -> speedTestConfigSerializer()
            // Last explicit mapping; every class not matched above goes to the else branch, which
            // delegates to SerializerRegistry.serializerFor with the same clazz.
            NetworkSnapshot::class.java -> scanWifiSnapshotSerializer()
            else -> SerializerRegistry.serializerFor(clazz)
        }

        // This conversion is fine, it respects the received generic
        @Suppress("UNCHECKED_CAST")
        return result as ItemSerializer<MODEL>?
    }

    /**
     * Every serializer uses this pair: a private Lazy field plus a same-named accessor returning
     * its value. Kotlin's lazy uses synchronized mode by default, so the initializer runs at most
     * once even if several threads request the class together, and later reads return the stored
     * instance. Example: the first serializerFor(KpiSettingsProvider::class.java) builds a
     * KpiGlobalSettingsSerializer, and a second call returns that same object.
     */
    private val kpiGlobalSettingsSerializer: Lazy<KpiGlobalSettingsSerializer> = lazy { KpiGlobalSettingsSerializer() }
    /**
     * Kotlin lets the property and the function share a name. Calls with parentheses resolve to
     * this function, while bare references resolve to the Lazy field.
     */
    private fun kpiGlobalSettingsSerializer() =  kpiGlobalSettingsSerializer.value
    /**
     * The PingResult family is split across separate Lazy fields. Requesting PingResult builds
     * only PingInfoSerializer; the nested ping serializers are built when their own classes are
     * requested.
     */
    private val pingInfoSerializer: Lazy<PingInfoSerializer> = lazy { PingInfoSerializer() }
    private fun pingInfoSerializer() =  pingInfoSerializer.value
    private val pingRecordSerializer: Lazy<PingRecordSerializer> = lazy { PingRecordSerializer() }
    private fun pingRecordSerializer() =  pingRecordSerializer.value
    private val pingPacketSerializer: Lazy<PingPacketSerializer> = lazy { PingPacketSerializer() }
    private fun pingPacketSerializer() =  pingPacketSerializer.value
    private val pingRttSerializer: Lazy<PingRttSerializer> = lazy { PingRttSerializer() }
    private fun pingRttSerializer() =  pingRttSerializer.value
    private val pingJitterSerializer: Lazy<PingJitterSerializer> = lazy { PingJitterSerializer() }
    private fun pingJitterSerializer() =  pingJitterSerializer.value
    private val connectedDeviceSerializer: Lazy<ConnectedDeviceSerializer> = lazy { ConnectedDeviceSerializer() }
    private fun connectedDeviceSerializer() =  connectedDeviceSerializer.value
    private val networkDevicesSettingsSerializer: Lazy<NetworkDevicesSettingsSerializer> = lazy { NetworkDevicesSettingsSerializer() }
    private fun networkDevicesSettingsSerializer() =  networkDevicesSettingsSerializer.value
    private val screenUsageInfoSerializer: Lazy<ScreenUsageInfoSerializer> = lazy { ScreenUsageInfoSerializer() }
    private fun screenUsageInfoSerializer() =  screenUsageInfoSerializer.value
    private val batteryInfoSerializer: Lazy<BatteryInfoSerializer> = lazy { BatteryInfoSerializer() }
    private fun batteryInfoSerializer() =  batteryInfoSerializer.value
    /**
     * Adding a model type takes three matching edits: an import of its serializer, a Lazy field
     * with its accessor here, and a branch in serializerFor. A field without a branch is never
     * read.
     */
    private val throughputSessionStatsSerializer: Lazy<ThroughputSessionStatsSerializer> = lazy { ThroughputSessionStatsSerializer() }
    private fun throughputSessionStatsSerializer() =  throughputSessionStatsSerializer.value
    private val globalThroughputSettingsSerializer: Lazy<GlobalThroughputSettingsSerializer> = lazy { GlobalThroughputSettingsSerializer() }
    private fun globalThroughputSettingsSerializer() =  globalThroughputSettingsSerializer.value
    private val throughputSamplingSerializer: Lazy<ThroughputSamplingSerializer> = lazy { ThroughputSamplingSerializer() }
    private fun throughputSamplingSerializer() =  throughputSamplingSerializer.value
    private val baseThroughputSerializer: Lazy<BaseThroughputSerializer> = lazy { BaseThroughputSerializer() }
    private fun baseThroughputSerializer() =  baseThroughputSerializer.value
    private val appUsageDetailSerializer: Lazy<AppUsageDetailSerializer> = lazy { AppUsageDetailSerializer() }
    private fun appUsageDetailSerializer() =  appUsageDetailSerializer.value
    private val appCellTrafficSerializer: Lazy<AppCellTrafficSerializer> = lazy { AppCellTrafficSerializer() }
    private fun appCellTrafficSerializer() =  appCellTrafficSerializer.value
    private val locationCellSettingsSerializer: Lazy<LocationCellSettingsSerializer> = lazy { LocationCellSettingsSerializer() }
    private fun locationCellSettingsSerializer() =  locationCellSettingsSerializer.value
    private val videoInfoSerializer: Lazy<VideoInfoSerializer> = lazy { VideoInfoSerializer() }
    private fun videoInfoSerializer() =  videoInfoSerializer.value
    private val videoAnalysisSerializer: Lazy<VideoAnalysisSerializer> = lazy { VideoAnalysisSerializer() }
    private fun videoAnalysisSerializer() =  videoAnalysisSerializer.value
    private val videoSettingsSerializer: Lazy<VideoSettingsSerializer> = lazy { VideoSettingsSerializer() }
    private fun videoSettingsSerializer() =  videoSettingsSerializer.value
    private val webAnalysisSerializer: Lazy<WebAnalysisSerializer> = lazy { WebAnalysisSerializer() }
    private fun webAnalysisSerializer() =  webAnalysisSerializer.value
    private val extendedWebAnalysisSerializer: Lazy<ExtendedWebAnalysisSerializer> = lazy { ExtendedWebAnalysisSerializer() }
    private fun extendedWebAnalysisSerializer() =  extendedWebAnalysisSerializer.value
    private val webAnalysisSettingsSerializer: Lazy<WebAnalysisSettingsSerializer> = lazy { WebAnalysisSettingsSerializer() }
    private fun webAnalysisSettingsSerializer() =  webAnalysisSettingsSerializer.value
    private val callDimensionSerializer: Lazy<CallDimensionSerializer> = lazy { CallDimensionSerializer() }
    private fun callDimensionSerializer() =  callDimensionSerializer.value
    private val testPointSerializer: Lazy<TestPointSerializer> = lazy { TestPointSerializer() }
    private fun testPointSerializer() =  testPointSerializer.value
    private val speedTestStreamStatsSerializer: Lazy<SpeedTestStreamStatsSerializer> = lazy { SpeedTestStreamStatsSerializer() }
    private fun speedTestStreamStatsSerializer() =  speedTestStreamStatsSerializer.value
    private val speedTestStreamErrorSerializer: Lazy<SpeedTestStreamErrorSerializer> = lazy { SpeedTestStreamErrorSerializer() }
    private fun speedTestStreamErrorSerializer() =  speedTestStreamErrorSerializer.value
    private val speedTestStreamResultSerializer: Lazy<SpeedTestStreamResultSerializer> = lazy { SpeedTestStreamResultSerializer() }
    private fun speedTestStreamResultSerializer() =  speedTestStreamResultSerializer.value
    private val speedTestPingResultSerializer: Lazy<SpeedTestPingResultSerializer> = lazy { SpeedTestPingResultSerializer() }
    private fun speedTestPingResultSerializer() =  speedTestPingResultSerializer.value
    private val speedTestConfigSerializer: Lazy<SpeedTestConfigSerializer> = lazy { SpeedTestConfigSerializer() }
    private fun speedTestConfigSerializer() =  speedTestConfigSerializer.value
    private val marketShareSettingsSerializer: Lazy<MarketShareSettingsSerializer> = lazy { MarketShareSettingsSerializer() }
    private fun marketShareSettingsSerializer() =  marketShareSettingsSerializer.value
    /**
     * Declaration order has no effect on lookup or on when a serializer is built. Only the first
     * request for each class triggers construction.
     */
    private val scanWifiSnapshotSerializer: Lazy<ScanWifiSnapshotSerializer> = lazy { ScanWifiSnapshotSerializer() }
    private fun scanWifiSnapshotSerializer() =  scanWifiSnapshotSerializer.value

}
