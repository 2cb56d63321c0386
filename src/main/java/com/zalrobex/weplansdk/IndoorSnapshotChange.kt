/*
 * Reads stored rows through a database migration step and rebuilds each one as an in-memory
 * snapshot for the migration base class. The base class gets the connection source, the raw
 * database and a factory for new IndoorEntity objects. readRow decodes one cursor row column by
 * column into an IndoorSnapshot. That snapshot exposes the CellDataSource2 contract, partly from
 * stored values and partly from fixed defaults.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.utils.date.WeplanDate
import com.j256.ormlite.support.ConnectionSource

/**
 * The lambda passed to the base class builds a fresh empty IndoorEntity each time it is called.
 */
class IndoorSnapshotChange(
    connectionSource: ConnectionSource,
    database: SQLiteDatabase
) : WeplanSdkDatabaseChange.EntitySyncMigration<ExtendedSnapshot, CellDataSource2, IndoorEntity>(
    connectionSource,
    database,
    { IndoorEntity() }
) {

    // Holds the values of one row; call status, process status and screen state are not stored in
    // the row and get fixed unknown values.
    class IndoorSnapshot(
        private val subscriptionId: Int,
        private val sdkVersion: Int,
        private val sdkVersionName: String,
        override val network: NetworkType2,
        private val cellData: CellConnectionInfo,
        override val wifiData: WifiScanResult?,
        override val connection: ConnectionType2,
        override val dataConnectivity: ConnectivityInfo,
        override val deviceSnapshot: DeviceSnapshot,
        override val serviceState: RadioCellInfo,
        override val mobility: ActivityType2,
        private val date: WeplanDate,
        private val simConnectionStatus: DeviceNetworkInfo,
        override val batteryInfo: BatteryInfo,
        override val ringerMode: RingerMode,
        override val screenUsageInfo: ScreenData,
        override val neighbouringCells: List<CellRecord<CellInfo4, CellCoverage>>,
        override val scanWifiList: List<CellSignal4>,
        override val currentSensorStatus: List<LocationSnapshot>) : CellDataSource2 {

        /**
         * Wraps only the primary cell; both secondary lists are always empty.
         */
        class CellEnvironmentSnapshot(override val primaryCell: NeighbourCell<CellIdentity2, CellSignal>) : CellNeighbourhood {
            override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = listOf()
            override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = listOf()
        }

        override val callStatus: CallState2 = CallState2.Unknown
        override val processStatusInfo: JsonState = JsonState.UnknownState
        override val screenState: ActiveStatus = ActiveStatus.UNKNOWN
        /**
         * Computed again on each access from cellData, and null whenever toCellSdk returns null.
         */
        override val cellEnvironment: CellNeighbourhood? get() = cellData.toCellSdk()?.let { CellEnvironmentSnapshot(it) }
        override val location: Location? get() = cellData.userLocation

        override fun getSubscriptionId(): Int = subscriptionId

        override fun getSdkVersion(): Int = sdkVersion

        override fun getSdkVersionName(): String = sdkVersionName

        override fun getDate(): WeplanDate = date

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
    }

    // Each column named here must exist in the cursor; the reader helpers are used with the column
    // names exactly as given.
    override fun Cursor.readRow(): CellDataSource2 {
        return IndoorSnapshot(
            subscriptionId = readIntColumn("subscription_id"),
            sdkVersion = readIntValue("sdk_version"),
            sdkVersionName = readRequiredStringValue("sdk_version_name"),
            connection = readServiceStateOrUnknown("connection"),
            mobility = readThermalLevelOrUnknown("mobility"),
            date = readWeplanDate("timestamp", "timezone"),
            network = readCellCoverage("network", "coverage"),
            wifiData = readConnectionModeOrNull("wifi_data"),
            simConnectionStatus = readWifiBandOrDefault("data_sim_connection_status"),
            dataConnectivity = readPriorityOrDefault("data_connectivity"),
            deviceSnapshot = readScreenStateOrDefault("device"),
            serviceState = readSimSlotOrDefault("service_state"),
            cellData = readEnumOrDefault("cell_data"),
            batteryInfo = readCategoryOrDefault("battery"),
            ringerMode = readOrientationOrUnknown("ringer_mode"),
            screenUsageInfo = readRoamingOrDefault("screen"),
            neighbouringCells = readPayloadList("secondary_cells"),
            scanWifiList = readPluginList("scan_wifi"),
            currentSensorStatus = readFeatureList("sensor_status_list")
        )
    }
}
