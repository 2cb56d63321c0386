package com.zalrobex.sdk.stats.domain.cell.signal

/**
 * GSM-specific readings on top of CellSignalStat; CellSignalStat.type reports GSM.
 */
interface CellGsmSignalStat : CellSignalStat {
    val bitErrorRate: Int

    val signalStrength: Int

    val timingAdvance: Int

}
