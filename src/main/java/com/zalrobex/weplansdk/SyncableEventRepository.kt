/*
 * Defines storage repositories for the SDK's event types. Each concrete repository hands a data
 * source to AbstractKpiRepository, saves incoming snapshots to it through doAsync, and takes its
 * send policy, snapshot type and collection policy from a second interface via super<...>.
 * Repositories with settings forward every settings call to a preferences-backed store built from
 * the PreferenceStore they receive, so snapshots and settings live in separate stores.
 * DefaultEventRepository instead discards snapshots.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.kpi.indoor.PreferencesIndoorSettingsRepository
import com.zalrobex.sdk.core.repository.kpi.network.devices.PreferencesNetworkDevicesKpiSettingsRepository
import com.zalrobex.sdk.core.repository.kpi.throughput.speedtest.PreferencesSpeedTestSettingsRepository
import com.zalrobex.sdk.core.repository.kpi.web.PreferencesWebSettingsRepository
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.OrmLiteLocationCellDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.OrmLitePingDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SyncableEventDataSource
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallSessionInfo as PhoneCallSnapshot
import com.zalrobex.weplansdk.CellDataCoverage as GlobalThroughputSyncableInfo
import com.zalrobex.weplansdk.CellDataSource2 as IndoorSyncableInfo
import com.zalrobex.weplansdk.CellInfoSnapshot as LocationCellSnapshot
import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType
import com.zalrobex.weplansdk.Described as VideoSyncableInfo
import com.zalrobex.weplansdk.DeviceStateEvent as NetworkDevicesSyncableInfo
import com.zalrobex.weplansdk.EventSnapshot as PhoneCallSyncableInfo
import com.zalrobex.weplansdk.ExtendedSnapshot as IndoorSnapshot
import com.zalrobex.weplansdk.SdkItem as SpeedTestSyncableInfo
import com.zalrobex.weplansdk.SecondaryCellsProvider as LocationCellSyncableInfo
import com.zalrobex.weplansdk.StatsSource as WebSyncableInfo
import com.zalrobex.weplansdk.SubscriptionCoverageSource as PingSyncableInfo
import com.zalrobex.weplansdk.TestResultSnapshot as SpeedTestSnapshot
import com.zalrobex.weplansdk.VideoStatsSource as VideoSnapshot
import com.zalrobex.weplansdk.WebAnalysisProvider as WebSnapshot
import com.zalrobex.weplansdk.WifiConnectionSnapshot as NetworkDevicesSnapshot

/**
 * Sealed, and among the classes here only DefaultEventRepository extends it. The others nested
 * below extend AbstractKpiRepository through DataSourceEventRepository, so a when over this sealed
 * type does not cover them.
 */
internal sealed class SyncableEventRepository<SYNC : SdkInfo, SNAPSHOT : DatableInfo>(
    private val storage: KpiRepository<SYNC>
) : AbstractKpiRepository<SNAPSHOT, SYNC>(storage) {

    /**
     * The one dataSource object is passed to AbstractKpiRepository and also receives each save in
     * onSnapshot.
     */
    internal abstract class DataSourceEventRepository<SYNC : SdkInfo, SNAPSHOT : DatableInfo>(
        private val dataSource: SyncableRepository<SYNC, SNAPSHOT>
    ) : AbstractKpiRepository<SNAPSHOT, SYNC>(dataSource) {
        override fun onSnapshot(snapshot: SNAPSHOT, sdkSubscription: SimConnectionInfo) {
            // The save runs inside doAsync, so code that calls onSnapshot should not assume the
            // snapshot is stored when it returns.
            doAsync {
                dataSource.save(snapshot, sdkSubscription)
            }
        }
    }

    /**
     * Keeps nothing: it gets a no-op storage and ignores every snapshot. It only reports the given
     * send policy, which is RealtimePolicy unless another is passed.
     */
    internal class DefaultEventRepository<SYNC : SdkInfo, SNAPSHOT : DatableInfo>(
        private val genPolicy: SendPolicy = SendPolicy.RealtimePolicy
    ) : SyncableEventRepository<SYNC, SNAPSHOT>(SyncableRepository.NoOpSyncableRepository<SYNC, SNAPSHOT>()) {
        override fun onSnapshot(snapshot: SNAPSHOT, sdkSubscription: SimConnectionInfo) {
            // do nothing
        }

        override val snapshotProvider: SendPolicy
            get() = genPolicy
        /**
         * Each read builds a new GenericType instance.
         */
        override val snapshotRepository: SnapshotType<SNAPSHOT, SYNC>
            get() = SnapshotType.GenericType()
        /**
         * DEFAULT collection policy whatever send policy was chosen.
         */
        override val dataInfo: CollectionPolicy
            get() = CollectionPolicy.DEFAULT
    }

    /**
     * The three policy properties pick SdkConfigSource's implementations explicitly with
     * super<SdkConfigSource>. The repositories below follow the same pattern with their own
     * interface, so swapping that interface changes which policies apply.
     */
    internal class PhoneCallRepository(context: Context)
        : SyncableEventRepository.DataSourceEventRepository<PhoneCallSyncableInfo, PhoneCallSnapshot>(SyncableEventDataSource.PhoneCall(context)),
        SdkConfigSource {

        override val snapshotProvider: SendPolicy
            get() = super<SdkConfigSource>.snapshotProvider
        override val snapshotRepository: SnapshotType<PhoneCallSnapshot, PhoneCallSyncableInfo>
            get() = super<SdkConfigSource>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<SdkConfigSource>.dataInfo
    }

    /**
     * Pings are stored through OrmLitePingDataSource rather than a SyncableEventDataSource
     * variant, and no settings are kept.
     */
    internal class PingRepository(context: Context)
        : SyncableEventRepository.DataSourceEventRepository<PingSyncableInfo, PingSnapshot>(OrmLitePingDataSource(context)),
        DataSettingsProvider {
        override val snapshotProvider: SendPolicy
            get() = super<DataSettingsProvider>.snapshotProvider
        override val snapshotRepository: SnapshotType<PingSnapshot, PingSyncableInfo>
            get() = super<DataSettingsProvider>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<DataSettingsProvider>.dataInfo
    }

    /**
     * Snapshots go to the Video data source, while the five settings methods only forward to
     * videoSettingsRepository; the data source takes no part in those calls.
     */
    internal class VideoRepository(context: Context, preferencesManager: PreferenceStore)
        : SyncableEventRepository.DataSourceEventRepository<VideoSyncableInfo, VideoSnapshot>(SyncableEventDataSource.Video(context)),
        EventKpiSource,
        VideoKpiSettingsRepository {

        /**
         * Built once per repository instance from preferencesManager.
         */
        private val videoSettingsRepository = VideoSettingsRepository(preferencesManager)

        override fun clearSettings() {
            videoSettingsRepository.clearSettings()
        }

        override fun saveLastTestDate(date: WeplanDate) {
            videoSettingsRepository.saveLastTestDate(date)
        }

        override fun saveSettings(settings: VideoSettings) {
            videoSettingsRepository.saveSettings(settings)
        }

        override fun getLastTestDate(): WeplanDate {
            return videoSettingsRepository.getLastTestDate()
        }

        override fun getSettings(): VideoSettings {
            return videoSettingsRepository.getSettings()
        }

        override val snapshotProvider: SendPolicy
            get() = super<EventKpiSource>.snapshotProvider
        override val snapshotRepository: SnapshotType<VideoSnapshot, VideoSyncableInfo>
            get() = super<EventKpiSource>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<EventKpiSource>.dataInfo
    }

    /**
     * Same shape as VideoRepository: Web snapshots go to the Web data source, settings calls
     * forward to PreferencesWebSettingsRepository, and policies come from SyncEventSource.
     */
    internal class WebRepository(context: Context, preferencesManager: PreferenceStore)
        : SyncableEventRepository.DataSourceEventRepository<WebSyncableInfo, WebSnapshot>(SyncableEventDataSource.Web(context)),
        SyncEventSource,
        WebSettingsRepository {

        private val webSettingsRepository = PreferencesWebSettingsRepository(preferencesManager)

        override fun clearSettings() {
            webSettingsRepository.clearSettings()
        }

        override fun saveLastTestDate(date: WeplanDate) {
            webSettingsRepository.saveLastTestDate(date)
        }

        override fun saveSettings(settings: WebSettings) {
            webSettingsRepository.saveSettings(settings)
        }

        override fun getLastTestDate(): WeplanDate {
            return webSettingsRepository.getLastTestDate()
        }

        override fun getSettings(): WebSettings {
            return webSettingsRepository.getSettings()
        }

        override val snapshotProvider: SendPolicy
            get() = super<SyncEventSource>.snapshotProvider
        override val snapshotRepository: SnapshotType<WebSnapshot, WebSyncableInfo>
            get() = super<SyncEventSource>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<SyncEventSource>.dataInfo
    }

    /**
     * Indoor snapshots go to the Indoor data source, settings are set and read through
     * PreferencesIndoorSettingsRepository, and policies come from DetectorConfig.
     */
    internal class IndoorRepository(context: Context, preferencesManager: PreferenceStore)
        : SyncableEventRepository.DataSourceEventRepository<IndoorSyncableInfo, IndoorSnapshot>(SyncableEventDataSource.Indoor(context)),
        DetectorConfig,
        IndoorSettingsRepository {

        private val indoorSettingsRepository = PreferencesIndoorSettingsRepository(preferencesManager)

        override fun setSettings(settings: IndoorSettings) {
            indoorSettingsRepository.setSettings(settings)
        }

        /**
         * May return null, unlike getSettings in the other repositories in this file, so callers
         * must handle a missing IndoorSettings value.
         */
        override fun getSettings(): IndoorSettings? {
            return indoorSettingsRepository.getSettings()
        }

        override val snapshotProvider: SendPolicy
            get() = super<DetectorConfig>.snapshotProvider
        override val snapshotRepository: SnapshotType<IndoorSnapshot, IndoorSyncableInfo>
            get() = super<DetectorConfig>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<DetectorConfig>.dataInfo
    }

    /**
     * Abstract, so it is used only through a subclass, which inherits
     * OrmLiteLocationCellDataSource storage, the settings forwarding and the DefaultConfigSource
     * policies.
     */
    internal abstract class LocationCellRepository(context: Context, preferencesManager: PreferenceStore)
        : SyncableEventRepository.DataSourceEventRepository<LocationCellSyncableInfo, LocationCellSnapshot>(OrmLiteLocationCellDataSource(context)),
        DefaultConfigSource,
        LocationCellKpiSettingsRepository {

        private val locationCellSettingsRepository = LocationCellSettingsRepository(preferencesManager)

        override fun setSettings(settings: LocationCellSettings) {
            locationCellSettingsRepository.setSettings(settings)
        }

        override fun getSettings(): LocationCellSettings {
            return locationCellSettingsRepository.getSettings()
        }

        override val snapshotProvider: SendPolicy
            get() = super<DefaultConfigSource>.snapshotProvider
        override val snapshotRepository: SnapshotType<LocationCellSnapshot, LocationCellSyncableInfo>
            get() = super<DefaultConfigSource>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<DefaultConfigSource>.dataInfo
    }

    /**
     * Network-device snapshots go to the NetworkDevices data source, settings forward to
     * PreferencesNetworkDevicesKpiSettingsRepository, and the policies come from WebKpiSource.
     */
    internal class NetworkDevicesRepository(context: Context, preferencesManager: PreferenceStore)
        : SyncableEventRepository.DataSourceEventRepository<NetworkDevicesSyncableInfo, NetworkDevicesSnapshot>(SyncableEventDataSource.NetworkDevices(context)),
        WebKpiSource,
        NetworkDevicesKpiSettingsRepository {
        private val networkDevicesSettingsRepository = PreferencesNetworkDevicesKpiSettingsRepository(preferencesManager)

        override fun saveSettings(settings: NetworkDevicesSettings) {
            networkDevicesSettingsRepository.saveSettings(settings)
        }

        override fun getSettings(): NetworkDevicesSettings {
            return networkDevicesSettingsRepository.getSettings()
        }

        override val snapshotProvider: SendPolicy
            get() = super<WebKpiSource>.snapshotProvider
        override val snapshotRepository: SnapshotType<NetworkDevicesSnapshot, NetworkDevicesSyncableInfo>
            get() = super<WebKpiSource>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<WebKpiSource>.dataInfo
    }

    /**
     * Combines three roles. Snapshots are stored through the SpeedTest data source, settings and
     * per-connection test dates go through PreferencesSpeedTestSettingsRepository, and server
     * selection goes through ServerSelectorProvider. Policies come from KpiDataProvider.
     */
    internal class SpeedTestRepository(context: Context, preferencesManager: PreferenceStore)
        : SyncableEventRepository.DataSourceEventRepository<SpeedTestSyncableInfo, SpeedTestSnapshot>(SyncableEventDataSource.SpeedTest(context)),
        KpiDataProvider,
        SpeedTestSettingsRepository,
        ServerSelectorRepository {

        private val speedTestSettingsRepository = PreferencesSpeedTestSettingsRepository(preferencesManager)
        /**
         * Created with the repository and reused for every getServerSelector call.
         */
        private val serverSelectorProvider = ServerSelectorProvider(context)

        /**
         * Dates are kept per connection type; one with no test reads as WeplanDate(0).
         */
        override fun getLatestSpeedTestDate(connection: ConnectionType): WeplanDate {
            return speedTestSettingsRepository.getLatestSpeedTestDate(connection)
        }

        override fun getServerSelector(serverSelectorType: ServerSelectorType): ServerSelector {
            return serverSelectorProvider.getServerSelector(serverSelectorType)
        }

        override fun clearSpeedTestDate() {
            speedTestSettingsRepository.clearSpeedTestDate()
        }

        /**
         * Writes the date for one connection type only; getLatestSpeedTestDate for that type then
         * reads it back.
         */
        override fun updateLatestSpeedTestDate(connection: ConnectionType, date: WeplanDate) {
            speedTestSettingsRepository.updateLatestSpeedTestDate(connection, date)
        }

        override fun saveSettings(settings: NetworkTestSettings) {
            speedTestSettingsRepository.saveSettings(settings)
        }

        /**
         * With nothing stored the default settings are returned.
         */
        override fun getSettings(): NetworkTestSettings {
            return speedTestSettingsRepository.getSettings()
        }

        override val snapshotProvider: SendPolicy
            get() = super<KpiDataProvider>.snapshotProvider
        override val snapshotRepository: SnapshotType<SpeedTestSnapshot, SpeedTestSyncableInfo>
            get() = super<KpiDataProvider>.snapshotRepository
        override val dataInfo: CollectionPolicy
            get() = super<KpiDataProvider>.dataInfo

    }

    /**
     * Throughput snapshots (TrafficStats3) go to the GlobalThroughput data source, every settings
     * read and write goes through one ThroughputSettingsRepository, and policies come from
     * EventDetectorConfig.
     */
    internal class GlobalThroughputRepository(context: Context,
                                              preferences: PreferenceStore
    )
        : SyncableEventRepository.DataSourceEventRepository<GlobalThroughputSyncableInfo, TrafficStats3>(SyncableEventDataSource.GlobalThroughput(context)),
        EventDetectorConfig,
        GlobalThroughputSettingsRepository {

        /**
         * The wrapped ThroughputSettingsRepository2 and the outer repository receive the same
         * preferences store.
         */
        private val throughputSettings = ThroughputSettingsRepository(ThroughputSettingsRepository2(preferences),
            preferences)

        /**
         * Settings are looked up by both connection type and network type.
         */
        override fun getThroughputSettings(connection: ConnectionType, network: NetworkType2): ThroughputSettings2 {
            return throughputSettings.getThroughputSettings(connection, network)
        }

        /**
         * Takes a ConnectionSample, the same type the settings property returns, so a value read
         * from settings can be written back.
         */
        override fun updateSettings(settings: ConnectionSample) {
            throughputSettings.updateSettings(settings)
        }

        override fun updateProfileSettings(profileThroughputSettings: ProfileThroughputSettings) {
            throughputSettings.updateProfileSettings(profileThroughputSettings)
        }

        /**
         * Both properties read through to throughputSettings on every access instead of caching a
         * value here.
         */
        override val isEnabled: Boolean
            get() = throughputSettings.isEnabled

        override val settings: ConnectionSample
            get() = throughputSettings.settings

        override val snapshotProvider: SendPolicy
                get() = super<EventDetectorConfig>.snapshotProvider
        override val snapshotRepository: SnapshotType<TrafficStats3, GlobalThroughputSyncableInfo>
                get() = super<EventDetectorConfig>.snapshotRepository
        override val dataInfo: CollectionPolicy
                get() = super<EventDetectorConfig>.dataInfo

    }
}
