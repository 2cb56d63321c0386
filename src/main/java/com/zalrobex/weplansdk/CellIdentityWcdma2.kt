/*
 * Describes a WCDMA cell identity and derives the generic CellIdentity2 values, including a
 * dash-joined text identifier, from its raw fields. WcdmaCellIdentityData carries only country
 * code, network code and operator name, answering Int.MAX_VALUE for lac, cid, psc and uarfcn.
 */
package com.zalrobex.weplansdk

interface CellIdentityWcdma2 : CellIdentity2 {
    val mcc: Int
    val mnc: Int
    val lac: Int
    val cid: Int
    val psc: Int
    val uarfcn: Int

    override val cellId: Long
        get() = cid.toLong()

    override val mccValue: Int
        get() = mcc

    override val mncValue: Int
        get() = mnc

    override val nonEncriptedCellId: String
        get() {
            // Each part is zero-padded to a fixed minimum width; only the low 16 bits of cid
            // survive. Example: mcc 214, mnc 7, lac 123, cid 65537 gives "214-07-00123-00001".
            val mcc = this.mcc.toString().padStart(3, '0')
            val mnc = this.mnc.toString().padStart(2, '0')
            val lac = this.lac.toString().padStart(5, '0')
            // Skips the first 12 binary digits of the cell id padded to 28
            val cid = Integer.toBinaryString(this.cid)
                .padStart(28, '0')
                .substring(12)
                .toLong(2)
                .toString(10)
                .padStart(5, '0')

            return "$mcc-$mnc-$lac-$cid"
        }

    override val type: CellType
        get() = CellType.WCDMA

    class WcdmaCellIdentityData(
        override val mcc: Int,
        override val mnc: Int,
        private val operatorName: String
    ) : CellIdentityWcdma2 {
        override val cid: Int
            get() = Int.MAX_VALUE
        override val lac: Int
            get() = Int.MAX_VALUE
        override val operatorNameLong: String
            get() = operatorName
        override val operatorNameShort: String
            get() = operatorName
        override val psc: Int
            get() = Int.MAX_VALUE
        override val uarfcn: Int
            get() = Int.MAX_VALUE
    }

}
