package com.zalrobex.sdk.stats.domain.cell.signal

/**
 * WCDMA-specific readings on top of CellSignalStat; CellSignalStat.type reports WCDMA.
 */
interface CellWcdmaSignalStat : CellSignalStat {
    val bitErrorRate: Int
    val ecNo: Int

    val rscp: Int
    val rssi: Int
}
