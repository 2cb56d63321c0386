/*
 * Keeps only cells whose signal dbm lies strictly inside a range set per technology. For example,
 * an LTE cell at -100 passes, while one at -51 or -127 fails. UNKNOWN cells and FakeSignalStat
 * readings always fail.
 */
package com.zalrobex.sdk.stats.domain.cell

fun <T : NetworkCellStat> List<T>.filterByValidSignal() = this.filter { isValid(it) }

private fun isValid(networkCellStat: NetworkCellStat): Boolean {
    return when (networkCellStat.cellStat.type) {
        CellTypeStat.NR -> (-140 < networkCellStat.cellStat.signal.dbm && networkCellStat.cellStat.signal.dbm < -44)

        CellTypeStat.LTE -> (-127 < networkCellStat.cellStat.signal.dbm && networkCellStat.cellStat.signal.dbm < -51)

        CellTypeStat.WCDMA -> (-120 < networkCellStat.cellStat.signal.dbm && networkCellStat.cellStat.signal.dbm < -24)

        CellTypeStat.CDMA, CellTypeStat.GSM -> (-113 < networkCellStat.cellStat.signal.dbm && networkCellStat.cellStat.signal.dbm < -51)

        CellTypeStat.UNKNOWN -> false
    }
}
