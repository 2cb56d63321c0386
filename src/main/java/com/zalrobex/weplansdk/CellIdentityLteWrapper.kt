package com.zalrobex.weplansdk

import android.telephony.CellIdentityLte

/**
 * Values that are unavailable under the version checks come back as "" or Int.MAX_VALUE, not null.
 */
class CellIdentityLteWrapper(
    private val cellIdentityLte: CellIdentityLte) : LteCellIdentity {

    override fun getIdentityClazz(): Class<out CellIdentity2> = super.getIdentityClazz()

    override fun getCellId(): Long = super.getCellId()
    override fun getNonEncriptedCellId(): String = super.getNonEncriptedCellId()
    override fun getMccInt(): Int = getMcc()
    override fun getMncInt(): Int = getMnc()
    override fun getOperatorNameLong(): String {

        return if (isVersionD()) {
            cellIdentityLte.operatorAlphaLong?.toString() ?: ""
        } else ""
    }

    override fun getOperatorNameShort(): String {

        return if (isVersionD()) {
            cellIdentityLte.operatorAlphaShort?.toString() ?: ""
        } else ""
    }

    override fun isRegistered(): Boolean = super.isRegistered()
    override fun getType(): CellType = super.getType()
    override fun getBand(): ChannelInfo = super.getBand()

    override fun getCi(): Int = cellIdentityLte.ci
    override fun getEarfcn(): Int {
        // Int.MAX_VALUE marks that the EARFCN is not available on this version.
        return if (isVersionF()) cellIdentityLte.earfcn
        else Int.MAX_VALUE
    }

    override fun getMcc(): Int = cellIdentityLte.mcc
    override fun getMnc(): Int = cellIdentityLte.mnc
    override fun getPci(): Int = cellIdentityLte.pci
    override fun getTac(): Int = cellIdentityLte.tac
    override fun getEnbId(): Int {
        return if (isVersionD()) cellIdentityLte.bandwidth
        else Int.MAX_VALUE
    }

    override fun getAggregatedCells(): List<Int> {
        // Gives an empty list, never null, when isVersionG does not hold.
        return if (isVersionG()) cellIdentityLte.bands.toList() else listOf()
    }

    override fun toJsonString(): String = super.toJsonString()

    override fun toString(): String = cellIdentityLte.toString()

}
