package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Pairs a cell reading with a user location. Every other member delegates to cellData, so
 * toCellSdk and toJsonString never see the location passed here.
 */
internal class CellDataWithLocation (
    private val cellData: CellConnectionInfo,
    override val userLocation: Location?
): CellConnectionInfo {
    override fun getCellId(): Long = cellData.getCellId()

    override fun getDate(): WeplanDate = cellData.getDate()

    override fun getIdentity() = cellData.getIdentity()

    override fun getSecondaryCellSignal() = cellData.getSecondaryCellSignal()

    override fun getSignalStrength() = cellData.getSignalStrength()

    override fun getType() = cellData.getType()

    override fun toCellSdk(): NeighbourCell<CellIdentity2, CellSignal> =
        cellData.toCellSdk()

    override fun toJsonString(): String = cellData.toJsonString()
}
