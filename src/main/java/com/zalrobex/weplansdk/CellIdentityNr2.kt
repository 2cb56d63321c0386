/*
 * Describes an NR cell identity on top of CellIdentity2, deriving cellId, mccValue, mncValue, type
 * and the readable cell string from the raw nci, mcc and mnc fields.
 */
package com.zalrobex.weplansdk

interface CellIdentityNr2 : CellIdentity2 {

    val bands: List<Int>

    val dataCode: Int

    override val cellId: Long
        get() = nci

    val mcc: Int

    val mnc: Int

    val nci: Long

    val pci: Int

    val tac: Int

    override val mncValue: Int
        get() = mnc
    override val mccValue: Int
        get() = mcc

    override val type: CellType
        get() = CellType.NR

    override val nonEncriptedCellId: String
        get() {
        // Pads mcc to three digits and mnc to two, so mcc 1, mnc 5 and nci 42 give "001-05-42".
        return "${this.mcc.toString().padStart(3, '0')}-${this.mnc.toString().padStart(2, '0')}-${this.cellId}"
        }

    /**
     * Identity known only by operator codes and name: bands is empty and every numeric cell field
     * returns its type's MAX_VALUE, so nonEncriptedCellId ends in Long.MAX_VALUE.
     */
    class SimpleCellIdentity(override val mcc: Int,
                             override val mnc: Int,
                             private var operatorName: String?
    ) : CellIdentityNr2 {

        override val bands: List<Int>
            get() = emptyList()

        override val dataCode: Int
            get() = Int.MAX_VALUE

        override val operatorNameShort: String?
            get() = operatorName
        override val operatorNameLong: String?
            get() = operatorName

        override val tac: Int
            get() = Int.MAX_VALUE

        override val nci: Long
            get() = Long.MAX_VALUE

        override val pci: Int
            get() = Int.MAX_VALUE
    }
}
