/*
 * Describes a cell seen by the device, with its identity, connection type and neighbours. A cell
 * counts as registered only when its identity exists and reports itself valid.
 */
package com.zalrobex.weplansdk

interface CellData: SdkInfo {
    val cellType: CellType
    val cellId: Long
    val granularity: Int
    val connectionType: ConnectionType2
    val cellIdentity: CellIdentity2?
    val neighborCells: List<NetworkEvent>
    val providerIpRange: String

    fun isRegistered(): Boolean = cellIdentity?.isValid() ?: false
    fun getNeighbors(): CompositeDataList<NetworkEvent>
}
