/*
 * Base for entities that store a LocationCellSnapshot: it holds the location, cell, connectivity,
 * device and status columns shared by its subclasses, and it implements LocationCellSnapshot by
 * reading them back. setCommonInfo runs the parent step and then flattens each snapshot part into
 * a JSON string or an int code. The getters parse those columns on every access and substitute an
 * unknown or empty value when a column is null. Subclasses add their own columns and fill them in
 * setCustomData.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.ActiveStatus
import com.zalrobex.weplansdk.ActivityType2
import com.zalrobex.weplansdk.CallState2
import com.zalrobex.weplansdk.CellCoverage
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.CellNeighbourhood
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.ConnectivityInfo
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.JsonState
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.LocationCellSnapshot
import com.zalrobex.weplansdk.RadioCellInfo
import com.zalrobex.weplansdk.WifiScanResult
import com.j256.ormlite.field.DatabaseField

abstract class EventSyncableEntity<T: LocationCellSnapshot>: SyncableEntity<T>(),
    LocationCellSnapshot {

    /**
     * Column names for the shared columns. They sit in the same table as each subclass's own
     * columns, so they must not clash with those names.
     */
    object Field {
        const val LOCATION = "location"
        const val CELL = "cell"
        const val SECONDARY_CELLS = "secondary_cell_list"
        const val CONNECTION = "connection"
        const val DATA_CONNECTIVITY = "data_connectivity"
        const val WIFI = "wifi"
        const val DEVICE = "device"
        const val SERVICE_STATE = "service_state"
        const val PROCESS_INFO = "process_info"
        const val SCREEN = "screen"
        const val MOBILITY = "mobility"
        const val CALL_STATUS = "call_status"
    }

    @DatabaseField(columnName = Field.LOCATION)
    private var locationJson: String? = null

    @DatabaseField(columnName = Field.CELL)
    private var cell: String? = null

    @DatabaseField(columnName = Field.SECONDARY_CELLS)
    private var secondaryCells: String? = null

    /**
     * Int columns default to the UNKNOWN code of their enum, so a row never written through
     * setCommonInfo reads back as unknown.
     */
    @DatabaseField(columnName = Field.CONNECTION)
    private var connectionCode: Int = ConnectionType2.UNKNOWN.value

    @DatabaseField(columnName = Field.SCREEN)
    private var screenStateCode: Int = ActiveStatus.UNKNOWN.code

    @DatabaseField(columnName = Field.WIFI)
    private var wifi: String? = null

    @DatabaseField(columnName = Field.DATA_CONNECTIVITY)
    private var dataConnectivityJson: String? = null

    @DatabaseField(columnName = Field.DEVICE)
    private var device: String? = null

    @DatabaseField(columnName = Field.SERVICE_STATE)
    private var serviceStateJson: String? = null

    @DatabaseField(columnName = Field.PROCESS_INFO)
    private var processStatusInfoJson: String? = null

    @DatabaseField(columnName = Field.MOBILITY)
    private var mobilityStatus: Int = ActivityType2.UNKNOWN.code

    @DatabaseField(columnName = Field.CALL_STATUS)
    private var callStatusCode: Int = CallState2.Unknown.value

    /**
     * The parent call comes first so the common syncable columns are filled before the snapshot
     * parts. Parts that are absent or report themselves unknown are stored as null rather than as
     * JSON, and the getters below turn null back into their unknown or empty fallbacks.
     */
    override fun setCommonInfo(sdkVersion: Int, syncableInfo: T) {
        super.setCommonInfo(sdkVersion, syncableInfo)
        this.locationJson = syncableInfo.location?.toJsonString()
        this.cell = syncableInfo.cellEnvironment?.primaryCell?.toJsonString()
        // This is null when there is no cell environment; otherwise NeighbourCell.toJson encodes
        // the whole secondary list.
        this.secondaryCells = syncableInfo.cellEnvironment?.secondaryCellList?.let { cellList -> NeighbourCell.toJson(cellList) }
        this.connectionCode = syncableInfo.connection.value
        this.wifi = syncableInfo.wifiData?.takeIf { !it.isUnknown }?.toJsonString()
        this.dataConnectivityJson = syncableInfo.dataConnectivity.run {
            if (isUnknown) null else toJsonString()
        }
        this.device = syncableInfo.deviceSnapshot.let {
            if (it.isUnknown) null else it.toJsonString()
        }
        this.serviceStateJson = syncableInfo.serviceState.takeIf { !it.isUnknown }?.toJsonString()

        this.processStatusInfoJson = syncableInfo.processStatusInfo.takeIf { !it.isUnknown() }?.toJsonString()

        // Enum-like states are stored by their numeric code and decoded with fromCode or
        // fromValue.
        this.screenStateCode = syncableInfo.screenState.code
        this.mobilityStatus = syncableInfo.mobility.code
        this.callStatusCode = syncableInfo.callStatus.value
    }

    private fun getSecondaryCells(): List<NeighbourCell<CellIdentity2, CellSignal>> {
        return NeighbourCell.parseList(secondaryCells)
    }

    /**
     * Rebuilt from the stored primary cell. When that column is null or fails to parse, the whole
     * environment is null, even if secondary cells were stored. The secondary list is reparsed on
     * each access. The neighbour list is not persisted, so it is always empty.
     */
    override val cellEnvironment: CellNeighbourhood? get() {
        return cellSdk?.let { primary ->
            object : CellNeighbourhood {
                override val primaryCell: NeighbourCell<CellIdentity2, CellSignal> = primary
                override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = getSecondaryCells()
                override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = emptyList()
            }
        }
    }

    override val cellSdk: NeighbourCell<CellIdentity2, CellSignal>? get() {
        return NeighbourCell.parse(this.cell)
    }

    override val connection: ConnectionType2 get() {
        return ConnectionType2.fromValue(connectionCode)
    }

    override val screenState: ActiveStatus get() {
        return ActiveStatus.fromCode(screenStateCode)
    }

    override val wifiData: WifiScanResult? get() {
        return WifiScanResult.fromJsonString(this.wifi)
    }

    /**
     * A null column, including one written for an unknown value, reads back as NoConnectivityInfo.
     */
    override val dataConnectivity: ConnectivityInfo get() {
        return this.dataConnectivityJson?.let { ConnectivityInfo.fromJson(it) }
            ?: ConnectivityInfo.NoConnectivityInfo
    }

    override val deviceSnapshot: DeviceSnapshot get() {
        return this.device?.let { DeviceSnapshot.parse(it) }
            ?: DeviceSnapshot.Unknown
    }

    override val serviceState: RadioCellInfo get() {
        return this.serviceStateJson?.let { RadioCellInfo.parse(it) }
            ?: RadioCellInfo.UnknownCellInfo
    }

    override val processStatusInfo: JsonState get() {
        return this.processStatusInfoJson?.let { JsonState.fromJson(it) }
            ?: JsonState.UnknownState
    }

    /**
     * Parsing, including of a null column, is left to Location.deserialize; subclasses may narrow
     * this.
     */
    override val location: Location? get() {
        return Location.deserialize(locationJson)
    }

    override val mobility: ActivityType2 get() {
        return ActivityType2.fromCode(this.mobilityStatus)
    }

    override val callStatus: CallState2 get() {
        return CallState2.fromValue(this.callStatusCode)
    }
}
