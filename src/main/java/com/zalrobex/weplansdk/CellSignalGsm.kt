package com.zalrobex.weplansdk

interface CellSignalGsm : CellSignal {
    val signalStrength: Int
    val timingAdvance: Int
    val bitErrorRate: Int
    val rssi: Int
        get() = getDbm()

    override fun getType(): CellType = CellType.GSM
}
