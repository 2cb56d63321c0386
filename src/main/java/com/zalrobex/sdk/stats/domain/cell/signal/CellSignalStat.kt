/*
 * Common dBm, level and ASU readings that every cell signal interface shares.
 */
package com.zalrobex.sdk.stats.domain.cell.signal

import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrSignalStat

interface CellSignalStat {

    val dbm: Int

    val level: Int

    val asuLevel: Int

    /**
     * The type is derived from the sub-interface the instance implements. The checks run in order,
     * so the first matching branch wins and anything unmatched is UNKNOWN.
     */
    val type: CellTypeStat
        get() = when (this) {
            is CellNrSignalStat -> CellTypeStat.NR
            is CellLteSignalStat -> CellTypeStat.LTE
            is CellWcdmaSignalStat -> CellTypeStat.WCDMA
            is CellGsmSignalStat -> CellTypeStat.GSM
            is CellCdmaSignalStat -> CellTypeStat.CDMA
            else -> CellTypeStat.UNKNOWN
        }
}
