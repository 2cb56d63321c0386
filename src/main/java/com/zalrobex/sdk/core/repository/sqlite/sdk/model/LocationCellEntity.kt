/*
 * Stores CellInfoSnapshot rows in the location_cell table. It adds a cell id, geohash, real-time
 * flag, latest carrier cell and secondary cell list to the shared event columns. setCustomData
 * writes them and the overriding members read them back.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.CellCoverage
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellInfo4 as CellInfo
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.CellInfoSnapshot
import com.zalrobex.weplansdk.CellRecord
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.SecondaryCellsProvider
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "location_cell")
class LocationCellEntity : EventSyncableEntity<CellInfoSnapshot>(),
    SecondaryCellsProvider {

    object Field {
        const val GEO_HASH = "geohash"
        const val CELL_ID = "cell_id"
        const val NEIGHBOURING_CELLS = "secondary_cells"
        const val IS_REAL_TIME_CELL = "is_real_time_cell"
        const val LATEST_CARRIER_CELL = "latest_carrier_cell"
    }

    /**
     * Int.MAX_VALUE, as a Long, is the value written when no cell id is available.
     */
    @DatabaseField(columnName = Field.CELL_ID)
    private var cellId: Long = Int.MAX_VALUE.toLong()

    @DatabaseField(columnName = Field.GEO_HASH)
    override var geohash = ""

    @DatabaseField(columnName = Field.NEIGHBOURING_CELLS)
    private var neighbouringCells: String? = null

    @DatabaseField(columnName = Field.IS_REAL_TIME_CELL)
    private var isRealTimeCell: Boolean = false

    @DatabaseField(columnName = Field.LATEST_CARRIER_CELL)
    private var latestCarrierCellJson: String? = null

    /**
     * Prefers the id of the stored primary cell, then the id of the latest carrier cell, then
     * Int.MAX_VALUE. For example, a snapshot with no primary cell and a carrier cell with id 1234
     * stores 1234.
     */
    override fun setCustomData(syncableInfo: CellInfoSnapshot) {
        this.cellId = syncableInfo.cellSdk?.cellId
            ?: syncableInfo.latestCarrierCell?.cellId
            ?: Int.MAX_VALUE.toLong()

        this.geohash = syncableInfo.geohash
        this.isRealTimeCell = syncableInfo.isRealTimeCellIdentity()
        this.latestCarrierCellJson = syncableInfo.latestCarrierCell?.toJsonString()
        this.neighbouringCells = CellRecord.CellRecordListSerializer.toJson(syncableInfo.currentSecondaryCells)
    }

    /**
     * A null column yields an empty list.
     */
    override val currentSecondaryCells: List<CellRecord<CellInfo, CellCoverage>> get() {
        return neighbouringCells?.let { CellRecord.CellRecordListSerializer.listFromJson(it) } ?: emptyList()
    }

    override val latestCarrierCell: NeighbourCell<CellIdentity2, CellSignal>? get() {
        return NeighbourCell.parse(latestCarrierCellJson)
    }

    /**
     * Narrows location to non-null. The !! throws a NullPointerException when the location column
     * is null or fails to parse, so rows must be saved with a location.
     */
    override val location: Location get() {
        return super.location!!
    }

    override fun isRealTimeCellIdentity(): Boolean {
        return isRealTimeCell
    }

    fun getId(): Int = this.rowId
}
