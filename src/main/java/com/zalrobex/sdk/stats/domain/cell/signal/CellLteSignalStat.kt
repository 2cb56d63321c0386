package com.zalrobex.sdk.stats.domain.cell.signal

/**
 * LTE-specific readings on top of CellSignalStat; CellSignalStat.type reports LTE.
 */
interface CellLteSignalStat : CellSignalStat {
    val rsrp: Int
    val rsrq: Int
    val rssnr: Int
    val cqi: Int

    val signalStrength: Int
    val timingAdvance: Int
}
