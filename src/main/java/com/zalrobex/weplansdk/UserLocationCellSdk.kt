/*
 * Pairs a cell reading with an optional user location; every cell property is forwarded to the
 * wrapped cell, and only the location is added.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

internal class UserLocationCellSdk(private val cellSdk: NeighbourCell<CellIdentity2, CellSignal>,
                          override val userLocation: Location?): CellConnectionInfo, CellSnapshot {

    /**
     * Each getter reads the wrapped cell on every access; nothing is copied at construction.
     */
    override val date: WeplanDate get() = cellSdk.date
    override val cellId: Long get() = cellSdk.cellId
    override val type: CellType get() = cellSdk.type
    override val identity: CellIdentity2 get() = cellSdk.identity
    override val signalStrength: CellSignal? get() = cellSdk.signalStrength
    override val secondaryCellSignal: CellSignal? get() = cellSdk.secondaryCellSignal
}
