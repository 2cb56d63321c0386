package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.NetworkCellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.j256.ormlite.field.DatabaseField

/**
 * Stores the time spent on one cell. The cell's id and type get their own columns, so rows can be
 * looked up by cell.
 */
internal open class NetworkCellStatsEntity : BaseEntity<NetworkCellStat>(), NetworkCellStat {

    internal object Field {
        const val CELL_ID = "cellId"
        const val CELL_TYPE = "cellType"
        const val CELL = "cell"
        const val NETWORK = "network"
        const val CONNECTION = "connection"
        const val LOCATION = "location"
        const val DURATION = "duration"
        const val CALL_STATUS = "call_status"
        const val HINT = "hint"
    }

    @DatabaseField(columnName = Field.CELL_ID)
    var localCellId: Long = 0

    @DatabaseField(columnName = Field.CELL_TYPE)
    var localCellType: CellTypeStat = CellTypeStat.UNKNOWN

    @DatabaseField(columnName = Field.CELL)
    var localCell: CellStat<CellIdentityStat, CellSignalStat> = CellStat.UnknownCellStat

    @DatabaseField(columnName = Field.NETWORK)
    var localNetwork: NetworkStat = NetworkStat.NETWORK_TYPE_UNKNOWN

    @DatabaseField(columnName = Field.CONNECTION)
    var localConnection: ConnectionStat = ConnectionStat.UNKNOWN

    /**
     * Null when the source stat has no location.
     */
    @DatabaseField(columnName = Field.LOCATION)
    var localLocation: LocationStat? = null

    @DatabaseField(columnName = Field.DURATION)
    var localDuration: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.CALL_STATUS)
    var localCallStatus: CallStatusStat = CallStatusStat.Unknown

    @DatabaseField(columnName = Field.HINT)
    var localHint: String? = null

    override fun bind(data: NetworkCellStat) {
        init(data.date)

        this.localCell = data.cellStat
        this.localCellId = data.cellStat.identity.cellId
        this.localCellType = data.cellStat.type
        this.localNetwork = data.networkStat
        this.localConnection = data.connectionStat
        this.localLocation = data.locationStat
        this.localDuration = data.duration
        this.localCallStatus = data.callStatus
        this.localHint = data.hint
    }

    override fun getCellStat(): CellStat<CellIdentityStat, CellSignalStat> = localCell

    override fun getConnectionStat(): ConnectionStat = localConnection

    override fun getNetworkStat(): NetworkStat = localNetwork

    override fun getLocationStat(): LocationStat? = localLocation

    override fun getDuration(): TimeDuration = localDuration

    override fun getCallStatus(): CallStatusStat = localCallStatus

    override fun getHint(): String? = localHint
}
