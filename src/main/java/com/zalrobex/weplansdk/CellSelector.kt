/*
 * Pairs cell readings with an optional user location, builds a neighbour cell from a bare signal,
 * and picks one preferred cell from a list. The extension functions do the work, and the
 * CellSelector object only forwards to them, so both call styles give the same result.
 * selectBestCell relies on three private checks: registration, connected status and identity
 * validity.
 */
package com.zalrobex.weplansdk

fun CellConnectionInfo.decorate(location: Location?): CellConnectionInfo {
    return CellDataWithLocation(
        cellData = this,
        userLocation = location
    )
}

fun NeighbourCell<CellIdentity2, CellSignal>.decorate(location: Location? = null): CellConnectionInfo {
    return UserLocationCellSdk(
        cellSdk = this,
        userLocation = location
    )
}

/**
 * Only mcc, mnc and operator name reach the identity, so no branch carries cell ids, and CDMA
 * keeps just the name. UNKNOWN returns UnknownCellData at once and skips NeighbourCell.create.
 */
fun CellSignal.createCellIdentity(mcc: Int, mnc: Int, operatorName: String): NeighbourCell<CellIdentity2, CellSignal> {
    val cellIdentity = when (type) {
        CellType.UNKNOWN -> return NeighbourCell.UnknownCellData
        CellType.NR -> CellIdentityNr2.SimpleCellIdentity(mcc, mnc, operatorName)
        CellType.LTE -> LteCellIdentity.UnknownLteCellIdentity(mcc, mnc, operatorName)
        CellType.WCDMA -> CellIdentityWcdma2.WcdmaCellIdentityData(mcc, mnc, operatorName = operatorName)
        CellType.GSM -> CellIdentityGsm2.GsmCellIdentity(mcc, mnc, operatorName = operatorName)
        CellType.CDMA -> CellIdentity5.UnknownCellIdentity(unknownOperatorName = operatorName)
    }
    return NeighbourCell.create(identity = cellIdentity, signal = this)
}

/**
 * Tries five filters from strictest to loosest and returns the first cell of the first filter that
 * matches. For [A unregistered and connected, B registered, disconnected, valid identity], the
 * third filter picks B ahead of A. A cell that is neither connected nor valid is never chosen, and
 * an empty list gives null.
 */
fun List<NeighbourCell<CellIdentity2, CellSignal>>.selectBestCell(): NeighbourCell<CellIdentity2, CellSignal>? {
    return firstOrNull { it.isRegisteredCell() && it.hasConnectedCellStatus() && it.hasValidIdentity() }
        ?: firstOrNull { it.isRegisteredCell() && it.hasConnectedCellStatus() }
        ?: firstOrNull { it.isRegisteredCell() && it.hasValidIdentity() }
        ?: firstOrNull { it.hasConnectedCellStatus() }
        ?: firstOrNull { it.hasValidIdentity() }
}

private fun NeighbourCell<CellIdentity2, CellSignal>.hasValidIdentity(): Boolean {
    return identity.isValid()
}

private fun NeighbourCell<CellIdentity2, CellSignal>.hasConnectedCellStatus(): Boolean {
    return connection.cellConnectionStatus.isConnected()
}

private fun NeighbourCell<CellIdentity2, CellSignal>.isRegisteredCell(): Boolean {
    return connection.isRegistered
}

/**
 * The cell helpers above in the called-by-name form (CellSelector.decorate(cell, location),
 * CellSelector.selectBestCell(cells)).
 */
object CellSelector {
    fun decorate(cellData: CellConnectionInfo, location: Location?): CellConnectionInfo = cellData.decorate(location)

    fun decorate(cell: NeighbourCell<CellIdentity2, CellSignal>, location: Location?): CellConnectionInfo = cell.decorate(location)

    fun selectBestCell(cells: List<NeighbourCell<CellIdentity2, CellSignal>>): NeighbourCell<CellIdentity2, CellSignal>? =
        cells.selectBestCell()
}
