/*
 * Decorates an existing CellConnectionInfo with a user location: every property and both methods
 * forward to the wrapped cellData, and only userLocation comes from the constructor.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

internal class CellDataWithLocation (
    private val cellData: CellConnectionInfo,
    override val userLocation: Location?
): CellConnectionInfo {
    override val cellId: Long get() = cellData.cellId

    override val date: WeplanDate get() = cellData.date

    override val identity get() = cellData.identity

    override val secondaryCellSignal get() = cellData.secondaryCellSignal

    override val signalStrength get() = cellData.signalStrength

    override val type get() = cellData.type

    override fun toCellSdk(): NeighbourCell<CellIdentity2, CellSignal>? =
        cellData.toCellSdk()

    /**
     * Returns the wrapped object's JSON as is, so no location data is added to it here.
     */
    override fun toJsonString(): String = cellData.toJsonString()
}
