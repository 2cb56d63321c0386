package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * One cell reading: id, identity, type, primary and secondary signal, and date.
 */
interface CellSnapshot {
    val cellId: Long
    val identity: CellIdentity2?
    val type: CellType
    val signalStrength: CellSignal?
    val secondaryCellSignal: CellSignal?
    val date: WeplanDate
}
