package com.zalrobex.weplansdk

/**
 * Any implementation gets GSM behaviour from the getters below, which delegate to
 * CellIdentityDefaults. Only the six raw fields have to be supplied.
 */
interface CellIdentityGsm2 : CellIdentity2 {
    val mcc: Int
    val mnc: Int
    val lac: Int
    val arfcn: Int
    val bsic: Int
    val cid: Int

    override val cellId: Long
        get() = CellIdentityDefaults.getCellIdValue(this)
    override val nonEncriptedCellId: String
        get() = CellIdentityDefaults.formatCellId(this)
    override val type: CellType
        get() = CellIdentityDefaults.getGsmType(this)
    override val mncValue: Int
        get() = CellIdentityDefaults.getMncValue(this)
    override val mccValue: Int
        get() = CellIdentityDefaults.getMccValue(this)

    /**
     * Carries only the operator codes and name. cid, lac, arfcn and bsic are fixed at
     * Int.MAX_VALUE, so cellId is always 2147483647.
     */
    class GsmCellIdentity(override val mcc: Int,
                          override val mnc: Int,
                          private val operatorName: String) : CellIdentityGsm2 {

        override val cid: Int = Int.MAX_VALUE
        override val lac: Int = Int.MAX_VALUE
        override val arfcn: Int = Int.MAX_VALUE
        override val bsic: Int = Int.MAX_VALUE
        override val operatorNameShort: String = operatorName
        override val operatorNameLong: String = operatorName
    }

    object CellIdentityDefaults {
        fun getCellIdValue(cellIdentity: CellIdentityGsm2): Long {
            return cellIdentity.cid.toLong()
        }

        /**
         * padStart only pads and never truncates. For example, mcc 7, mnc 1, lac 42, cid 300 gives
         * "007-01-00042-00300". Int.MAX_VALUE fields stay at 10 digits.
         */
        fun formatCellId(cellIdentity: CellIdentityGsm2): String {
            val mccString = cellIdentity.mcc.toString().padStart(3, '0')
            val mncString = cellIdentity.mnc.toString().padStart(2, '0')
            val lacString = cellIdentity.lac.toString().padStart(5, '0')
            val cidString = cellIdentity.cid.toString().padStart(5, '0')
            return "$mccString-$mncString-$lacString-$cidString"
        }

        fun getMncValue(cellIdentity: CellIdentityGsm2): Int {
            return cellIdentity.mnc
        }

        fun getMccValue(cellIdentity: CellIdentityGsm2): Int {
            return cellIdentity.mcc
        }

        /**
         * Always returns GSM, whatever the field values are.
         */
        fun getGsmType(cellIdentity: CellIdentityGsm2): CellType {
            return CellType.GSM
        }
    }
}
