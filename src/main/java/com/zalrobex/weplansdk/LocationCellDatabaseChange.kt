/*
 * Migrates stored location-cell rows to LocationCellEntity objects. The EntitySyncMigration base
 * drives the process: readRow turns each cursor row into a LocationCellRowSnapshot, and
 * LocationCellFactory supplies new entity instances. The snapshot is an immutable holder that
 * answers SecondaryCellsProvider from the columns it read. It fills the values that no column
 * supplies with fixed ones: subscription 0, an unknown process state and a neighbourhood without
 * secondary cells.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.utils.date.WeplanDate
import com.j256.ormlite.support.ConnectionSource

/**
 * Passed to the base as createEntityInstance; each invocation returns a new, empty entity.
 */
private object LocationCellFactory : () -> LocationCellEntity {
    override fun invoke(): LocationCellEntity {
        return LocationCellEntity()
    }
}

/**
 * Every value is fixed at construction; the private ones are exposed only through the getter
 * overrides below.
 */
class LocationCellRowSnapshot(
    private val sdkVersion: Int,
    private val sdkVersionName: String,
    override val location: Location,
    override val geohash: String,
    private val isRealTimeCellIdentity: Boolean,
    override val latestCarrierCell: NeighbourCell<CellIdentity2, CellSignal>?,
    override val currentSecondaryCells: List<CellRecord<CellInfo4, CellCoverage>>,
    private val currentCell: NeighbourCell<CellIdentity2, CellSignal>?,
    override val wifiData: WifiScanResult?,
    override val connection: ConnectionType2,
    override val dataConnectivity: ConnectivityInfo,
    override val deviceSnapshot: DeviceSnapshot,
    override val serviceState: RadioCellInfo,
    override val screenState: ActiveStatus,
    override val mobility: ActivityType2,
    override val callStatus: CallState2,
    private val date: WeplanDate,
    private val simConnectionStatus: DeviceNetworkInfo) : SecondaryCellsProvider {

    override fun getSdkVersion(): Int = sdkVersion

    override fun getSdkVersionName(): String = sdkVersionName

    override fun isRealTimeCellIdentity(): Boolean = isRealTimeCellIdentity

    override fun getDate(): WeplanDate = date

    override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus

    /**
     * readRow reads no subscription column, so this is a constant 0.
     */
    override fun getSubscriptionId(): Int = 0

    /**
     * No column supplies this, so it is always UnknownState.
     */
    override val processStatusInfo: JsonState
        get() = JsonState.UnknownState

    /**
     * This is null when the row had no current cell. Otherwise a new snapshot wraps that cell as
     * the primary cell on each access.
     */
    override val cellEnvironment: CellNeighbourhood?
        get() = currentCell?.let { CellEnvironmentSnapshot(it) }

    /**
     * A neighbourhood with only a primary cell; both secondary lists are always empty.
     */
    class CellEnvironmentSnapshot(
        override val primaryCell: NeighbourCell<CellIdentity2, CellSignal>): CellNeighbourhood {
        override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>>
            get() = emptyList()
        override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>>
            get() = emptyList()

    }

}

class LocationCellDatabaseChange(
    connectionSource: ConnectionSource,
    database: SQLiteDatabase
): WeplanSdkDatabaseChange.EntitySyncMigration<CellInfoSnapshot, SecondaryCellsProvider, LocationCellEntity>(
    connectionSource = connectionSource,
    database = database,
    createEntityInstance = LocationCellFactory
) {
    /**
     * Reads one row column by column; the column names must match those stored in the table being
     * migrated.
     */
    override fun Cursor.readRow(): SecondaryCellsProvider {
        val sdkVersion = readIntValue("sdk_version")
        val sdkVersionName = readRequiredStringValue("sdk_version_name")
        val geohash = getString(getColumnIndex("geohash"))
        val isRealTimeCell = readBoolean(getColumnIndex("is_real_time_cell"))
        val latestCarrierCell = readKeyedValueOrNull("latest_carrier_cell")
        val secondaryCellsPayload = readPayloadList("secondary_cells")
        val currentCell = readKeyedValueOrNull("current_cell")
        // Location is required: if readSignalOrNull returns null, the non-null assertion throws
        // and the row is not read.
        val location = readSignalOrNull("location")!!
        val wifiData = readConnectionModeOrNull("wifi")
        val connection = readServiceStateOrUnknown("connection")
        val dataConnectivity = readPriorityOrDefault("data_connectivity")
        val deviceSnapshot = readScreenStateOrDefault("device")
        val serviceState = readSimSlotOrDefault("service_state")
        val screenState = readBandwidthOrUnknown("screen")
        val mobility = readThermalLevelOrUnknown("mobility")
        val callStatus = readStatusOrUnknown("call_status")
        // The date is rebuilt from two columns, the timestamp and its timezone.
        val weplanDate = readWeplanDate("timestamp", "timezone")
        val deviceNetworkInfo = readWifiBandOrDefault("data_sim_connection_status")

        return LocationCellRowSnapshot(
            sdkVersion = sdkVersion,
            sdkVersionName = sdkVersionName,
            location = location,
            geohash = geohash,
            isRealTimeCellIdentity = isRealTimeCell,
            latestCarrierCell = latestCarrierCell,
            currentSecondaryCells = secondaryCellsPayload,
            currentCell = currentCell,
            wifiData = wifiData,
            connection = connection,
            dataConnectivity = dataConnectivity,
            deviceSnapshot = deviceSnapshot,
            serviceState = serviceState,
            screenState = screenState,
            mobility = mobility,
            callStatus = callStatus,
            date = weplanDate,
            simConnectionStatus = deviceNetworkInfo
        )
    }
}
