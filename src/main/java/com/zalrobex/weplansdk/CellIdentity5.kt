package com.zalrobex.weplansdk

/**
 * Maps CDMA fields onto the generic identity. The cell id is the base station id, mnc is the
 * system id, and mcc is always -1.
 */
interface CellIdentity5: CellIdentity2 {
    fun getSystemId(): Int
    fun getNetworkId(): Int
    fun getBasestationId(): Int
    fun getLatitude(): Int
    fun getLongitude(): Int

    override val cellId: Long
        get() = getBasestationId().toLong()
    override val mccValue: Int
        get() = -1
    override val mncValue: Int
        get() = getSystemId()
    override val nonEncriptedCellId: String
        get() = cellId.toString()
    override val type: CellType
        get() = CellType.CDMA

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

        override val operatorNameLong: String = unknownOperatorName
        override val operatorNameShort: String = unknownOperatorName
    }
}
