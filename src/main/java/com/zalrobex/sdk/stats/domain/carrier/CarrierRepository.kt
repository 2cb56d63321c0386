/*
 * Looks up carrier cell information by cell id strings.
 */
package com.zalrobex.sdk.stats.domain.carrier

import com.zalrobex.sdk.stats.domain.carrier.cell.CarrierCellInfo
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat

interface CarrierRepository {

    /**
     * Takes each stat's nonEncriptedCellId in list order and passes those ids to getCellList, so
     * only getCellList needs an implementation.
     */
    fun getCarrierCellInfoList(cellStatList: List<CellStat<CellIdentityStat, CellSignalStat>>): List<CarrierCellInfo> =
        getCellList(cellStatList.map { it.identity.nonEncriptedCellId }.toList())

    fun getCellList(cellIdList: List<String>): List<CarrierCellInfo>

}
