package com.zalrobex.weplansdk

/**
 * Maps CDMA fields onto the generic identity. The cell id is the base station id, mnc is the
 * system id, and mcc is always -1.
 */
interface CellIdentity5: CellIdentity4 {
    fun getSystemId(): Int
    fun getNetworkId(): Int
    fun getBasestationId(): Int
    fun getLatitude(): Int
    fun getLongitude(): Int

    override fun getCellId(): Long = getBasestationId().toLong()
    override fun getMcc(): Int = -1
    override fun getMnc(): Int = getSystemId()
    override fun getNonEncriptedCellId(): String = getCellId().toString()
    override fun getType(): CellType = CellType.CDMA

    /**
     * Every numeric field is Int.MAX_VALUE, so the cell id reads as 2147483647. The type still
     * reports CDMA.
     */
    class UnknownCellIdentity(private val unknownOperatorName: String) : CellIdentity5 {
        override fun getNetworkId(): Int = Int.MAX_VALUE
        override fun getSystemId(): Int = Int.MAX_VALUE
        override fun getBasestationId(): Int = Int.MAX_VALUE
        override fun getLatitude(): Int = Int.MAX_VALUE
        override fun getLongitude(): Int = Int.MAX_VALUE

        override fun getOperatorNameLong(): String = unknownOperatorName
        override fun getOperatorNameShort(): String = unknownOperatorName
    }
}
