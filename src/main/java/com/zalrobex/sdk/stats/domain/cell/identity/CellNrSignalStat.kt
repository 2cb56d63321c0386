package com.zalrobex.sdk.stats.domain.cell.identity

import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat

/**
 * Values of this type report CellTypeStat.NR through CellSignalStat.type.
 */
interface CellNrSignalStat : CellSignalStat {
    val csiRsrp: Int
    val csiRsrq: Int
    val csiSinr: Int
    val ssRsrp: Int
    val ssRsrq: Int
    val ssSinr: Int
}
