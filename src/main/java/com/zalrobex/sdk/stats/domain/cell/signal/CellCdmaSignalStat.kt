package com.zalrobex.sdk.stats.domain.cell.signal

/**
 * CDMA and EV-DO readings added to the common CellSignalStat values; type reports CDMA.
 */
interface CellCdmaSignalStat : CellSignalStat {
    val cdmaDbm: Int
    val cdmaEcio: Int
    val cdmaLevel: Int
    val evdoDbm: Int
    val evdoEcio: Int
    val evdoLevel: Int
    val evdoSnr: Int
}
