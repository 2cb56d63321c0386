package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.ActiveStatus
import com.zalrobex.weplansdk.ActivityType
import com.zalrobex.weplansdk.CallState
import com.zalrobex.weplansdk.CellCoverage
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.CellNeighbourhood
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.ConnectivityInfo
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.JsonState
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.LocationCellSnapshot
import com.zalrobex.weplansdk.RadioCellInfo
import com.zalrobex.weplansdk.WifiScanResult
import com.j256.ormlite.field.DatabaseField

/**
 * Adds the location, cell, connectivity and device state shared by event tables to SyncableEntity.
 * Values are stored as JSON text or integer codes and rebuilt by the getters below.
 */
abstract class EventSyncableEntity<T: LocationCellSnapshot>: SyncableEntity<T>(),
    LocationCellSnapshot {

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
    private var location: String? = null

    @DatabaseField(columnName = Field.CELL)
    private var cell: String? = null

    @DatabaseField(columnName = Field.SECONDARY_CELLS)
    private var secondaryCells: String? = null

    /**
     * Integer columns start at their UNKNOWN codes, so a row that setCommonInfo never filled reads
     * back as unknown rather than as code 0.
     */
    @DatabaseField(columnName = Field.CONNECTION)
    private var connection: Int = ConnectionType.UNKNOWN.value

    @DatabaseField(columnName = Field.SCREEN)
    private var screenState: Int = ActiveStatus.UNKNOWN.code

    @DatabaseField(columnName = Field.WIFI)
    private var wifi: String? = null

    @DatabaseField(columnName = Field.DATA_CONNECTIVITY)
    private var dataConnectivity: String? = null

    @DatabaseField(columnName = Field.DEVICE)
    private var device: String? = null

    @DatabaseField(columnName = Field.SERVICE_STATE)
    private var serviceState: String? = null

    @DatabaseField(columnName = Field.PROCESS_INFO)
    private var processStatusInfo: String? = null

    @DatabaseField(columnName = Field.MOBILITY)
    private var mobilityStatus: Int = ActivityType.UNKNOWN.code

    @DatabaseField(columnName = Field.CALL_STATUS)
    private var callStatus: Int = CallState.Unknown.value

    /**
     * Superclass data is set first. Unknown wifi, connectivity, device, service and process values
     * are stored as null, and the getters turn that null back into the matching placeholder
     * (NoConnectivityInfo, EmptyDeviceSnapshot, UnknownCellInfo, UnknownState).
     */
    override fun setCommonInfo(sdkVersion: Int, syncableInfo: T) {
        super.setCommonInfo(sdkVersion, syncableInfo)
        this.location = syncableInfo.getLocation()?.toJsonString()
        this.cell = syncableInfo.getCellEnvironment()?.primaryCell?.toJsonString()
        // Null when there is no cell environment, so secondary cells are only kept together with
        // an environment.
        this.secondaryCells = syncableInfo.getCellEnvironment()?.secondaryCellList?.let { cellList -> CellData.CellDataSerializer.toJson(cellList) }
        this.connection = syncableInfo.getConnection().value
        this.wifi = syncableInfo.getWifiData()?.takeIf { !it.isUnknown() }?.toJsonString()
        this.dataConnectivity = syncableInfo.getDataConnectivity().run {
            if (isUnknown()) null else toJsonString()
        }
        this.device = syncableInfo.getDeviceSnapshot().let {
            if (it.isUnknown()) null else it.toJsonString()
        }
        this.serviceState = syncableInfo.getServiceState().takeIf { !it.isUnknown() }?.toJsonString()

        this.processStatusInfo = syncableInfo.getProcessStatusInfo().takeIf { !it.isUnknown() }?.toJsonString()

        this.screenState = syncableInfo.getScreenState().code
        this.mobilityStatus = syncableInfo.getMobility().code
        this.callStatus = syncableInfo.getCallStatus().value
    }

    /**
     * Parsed from JSON again on every call; nothing is cached.
     */
    private fun getSecondaryCells(): List<NeighbourCell<CellIdentity2, CellSignal>> {
        return CellData.CellDataSerializer.listFromJson(secondaryCells)
    }

    /**
     * Returns null when no primary cell was stored, even if secondary cells were. The primary cell
     * is parsed once per call, while the secondary list is reparsed on every read.
     */
    override fun getCellEnvironment(): CellNeighbourhood? {
        return getCellSdk()?.let { primary ->
            object : CellNeighbourhood {
                override val primaryCell: NeighbourCell<CellIdentity2, CellSignal> = primary
                override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = getSecondaryCells()
                // Neighbour records are not persisted by this class, so after a reload this is
                // always empty.
                override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>> get() = emptyList()
            }
        }
    }

    override fun getCellSdk(): NeighbourCell<CellIdentity2, CellSignal>? {
        return CellData.CellDataSerializer.fromJson(this.cell)
    }

    override fun getConnection(): ConnectionType {
        return ConnectionType.get(connection)
    }

    override fun getScreenState(): ActiveStatus {
        return ActiveStatus.get(screenState)
    }

    override fun getWifiData(): WifiScanResult? {
        return WifiScanResult.fromJson(this.wifi)
    }

    override fun getDataConnectivity(): ConnectivityInfo {
        return this.dataConnectivity?.let { ConnectivityInfo.fromJson(it) }
            ?: ConnectivityInfo.NoConnectivityInfo
    }

    override fun getDeviceSnapshot(): DeviceSnapshot {
        return this.device?.let { DeviceSnapshot.fromJson(it) }
            ?: DeviceSnapshot.EmptyDeviceSnapshot
    }

    override fun getServiceState(): RadioCellInfo {
        return this.serviceState?.let { RadioCellInfo.fromJson(it) }
            ?: RadioCellInfo.UnknownCellInfo
    }

    override fun getProcessStatusInfo(): JsonState {
        return this.processStatusInfo?.let { JsonState.fromJson(it) }
            ?: JsonState.UnknownState
    }

    override fun getLocation(): Location? {
        return Location.fromJson(location)
    }

    override fun getMobility(): ActivityType {
        return ActivityType.lookup.get(this.mobilityStatus)
    }

    override fun getCallStatus(): CallState {
        return CallState.CallStateTypeFactory.get(this.callStatus)
    }
}
