package com.zalrobex.weplansdk

interface CellInfoSnapshot: LocationCellSnapshot {

    /**
     * Checks whether cell identity can be considered updated.
     */
    fun isRealTimeCellIdentity(): Boolean

    val currentSecondaryCells: List<CellRecord<CellInfo4, CellCoverage>>
    val geohash: String

    val latestCarrierCell: NeighbourCell<CellIdentity2, CellSignal>?

    /**
     * Nullable override, so a snapshot may carry no location.
     */
    override val location: Location?
}
