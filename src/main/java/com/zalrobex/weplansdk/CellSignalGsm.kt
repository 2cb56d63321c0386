/*
 * A GSM cell signal whose rssi defaults to the inherited dbm value and whose type is always GSM.
 */
package com.zalrobex.weplansdk

interface CellSignalGsm : CellSignal {
    val signalStrength: Int
    val timingAdvance: Int
    val bitErrorRate: Int
    val rssi: Int
        get() = dbm

    override val type: CellType
        get() = CellType.GSM
}
