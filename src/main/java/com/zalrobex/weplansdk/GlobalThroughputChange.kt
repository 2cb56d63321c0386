/*
 * Migrates stored throughput rows into GlobalThroughputEntity records. readRow turns one cursor
 * row into a GlobalThroughputSnapshot, which is the CellDataCoverage value handed to the
 * EntitySyncMigration base, and createEntityInstance supplies a fresh entity each time. The
 * snapshot returns the stored column values through its getters. Data the row does not hold is
 * fixed: subscription id 0, unknown call, screen and process state, an empty byte histogram, and a
 * cell environment with no secondary cells.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.utils.date.WeplanDate
import com.j256.ormlite.support.ConnectionSource

class GlobalThroughputChange(
    connectionSource: ConnectionSource,
    database: SQLiteDatabase
): WeplanSdkDatabaseChange.EntitySyncMigration<TrafficStats3, CellDataCoverage, GlobalThroughputEntity>(
    connectionSource = connectionSource,
    database = database,
    createEntityInstance = { GlobalThroughputEntity() }
) {

    // Columns are read by name, so the names here must match the stored table. A missing settings
    // value becomes DefaultThroughputSettings, and a null foreground package becomes an empty
    // string. Bytes and duration are read with getLong and have no fallback.
    override fun Cursor.readRow(): CellDataCoverage =
            GlobalThroughputSnapshot(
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

                bytes = getLong(getColumnIndex("bytes")),
                durationInMillis = getLong(getColumnIndex("duration")),
                type = readLevelOrUnknown("type"),
                settings = readCellIdentityOrNull("settings") ?: ThroughputSettings2.DefaultThroughputSettings,
                sessionStats = readNeighborOrNull("sesion_stats"),
                foregroundPackageName = readStringOrNull(getColumnIndex("foreground_package_name")).orEmpty()
            )

    // Holds one migrated row as read. Every value is fixed at construction, and only the
    // overridden properties are exposed directly.
    class GlobalThroughputSnapshot(
        private val sdkVersion: Int,
        private val sdkVersionName: String,
        private val network: NetworkType2,
        private val durationInMillis: Long,
        private val bytes: Long,
        private val type: TrafficStats3.TrafficDirection,
        private val settings: ThroughputSettings2,
        private val sessionStats: ThroughputSessionStats?,
        private val foregroundPackageName: String,
        private val cellData: CellConnectionInfo,
        override val wifiData: WifiScanResult?,
        override val connection: ConnectionType2,
        override val dataConnectivity: ConnectivityInfo,
        override val deviceSnapshot: DeviceSnapshot,
        override val serviceState: RadioCellInfo,
        override val mobility: ActivityType2,
        private val date: WeplanDate,
        private val simConnectionStatus: DeviceNetworkInfo
    ) : CellDataCoverage {
        override fun getSdkVersion(): Int = sdkVersion

        override fun getSdkVersionName(): String = sdkVersionName

        override fun getNetwork(): NetworkType2 = network

        override fun getDurationInMillis(): Long = durationInMillis

        override fun getBytes(): Long = bytes

        override fun getType(): TrafficStats3.TrafficDirection = type

        override fun getSettings(): ThroughputSettings2 = settings

        override fun getSessionStats(): ThroughputSessionStats? = sessionStats

        override fun getForegroundPackageName(): String = foregroundPackageName

        override fun getDate(): WeplanDate = date

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus

        // The row has no subscription column, so every migrated snapshot reports subscription 0.
        override fun getSubscriptionId(): Int
            = 0

        // Call state is not stored, so it always reads Unknown.
        override val callStatus: CallState2
            get() = CallState2.Unknown

        // Screen state is not stored either, so it always reads UNKNOWN.
        override val screenState: ActiveStatus
            get() = ActiveStatus.UNKNOWN

        // No per-interval byte breakdown is kept, so only the total from getBytes carries traffic.
        override fun getBytesHistogram(): List<Long>
            = emptyList()

        // Built on each access from the stored cell data; null when it has no cell
        override val cellEnvironment: CellNeighbourhood?
            get() = cellData.toCellSdk()?.let { CellEnvironmentImpl(it) }

        // Taken from the stored cell data, so it is present only when that data holds a user
        // location.
        override val location: Location?
            get() = cellData.userLocation

        // Process status is not stored, so it always reads UnknownState.
        override val processStatusInfo: JsonState
            get() = JsonState.UnknownState

        // Wraps only the primary cell. Both secondary lists are always empty, so consumers of a
        // migrated row see no neighbours.
        class CellEnvironmentImpl(private val primary: NeighbourCell<CellIdentity2, CellSignal>): CellNeighbourhood {

            override val primaryCell: NeighbourCell<CellIdentity2, CellSignal>
                get() = primary

            override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>>
                get() = emptyList()

            override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>>
                get() = emptyList()

        }

    }
}
