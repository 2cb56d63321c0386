package com.zalrobex.weplansdk

interface LteCellIdentity : CellIdentity2 {
    /**
     * Returns the band value from LTE's earfcn
     */
    val band: ChannelInfo
        get() = ChannelInfo.fromEarfcn(this.earfcn)
    val aggregatedCells: List<Int>
    override val cellId: Long
        get() = this.ci.toLong()
    val ci: Int
    val earfcn: Int
    val mcc: Int
    val mnc: Int
    val pci: Int
    val tac: Int
    val enbId: Int

    /**
     * Carrier is identified by the MNC and the country by the MCC.
     */
    override val mncValue: Int
        get() = this.mnc

    override val mccValue: Int
        get() = this.mcc

    /**
     * Calculates the entire cell identity not the lower part of the CI value
     *
     * @return Returns the complete 7 digits CID for the Evolved Cell Global Identifier (E-CGI)
     */
    override val nonEncriptedCellId: String
        get() {
            // The 28-bit CI is split into its upper 20 bits (eNB) and lower 8 bits (cell).
            val ciBinary = Integer.toBinaryString(this.ci).padStart(28, '0') //Complete 28 bits of LTE CI
            val mccValue = this.mcc.toString().padStart(3, '0') // MCC length always is 3
            // Padding only reaches 2 digits, so a 3-digit MNC keeps all three.
            val mncValue = this.mnc.toString().padStart(2, '0') // MNC length always is 2

            val enbBinary = ciBinary.substring(0, 20)
            // For example, ci = 256005 gives eNB 1000 and cell 5, so MCC 310 and MNC 26 give
            // "310-26-0001000-005".
            val enbValue = enbBinary.toLong(2).toString(10).padStart(7, '0')

            val cellBinary = ciBinary.substring(20)
            val cellIdValue = cellBinary.toLong(2).toString(10).padStart(3, '0')

            return "$mccValue-$mncValue-$enbValue-$cellIdValue"
        }

    override val type: CellType
        get() = CellType.LTE

    class UnknownLteCellIdentity(override val mcc: Int, override val mnc: Int, private val operatorNameValue: String?) : LteCellIdentity {
        override val aggregatedCells: List<Int>
            get() = emptyList()

        /**
         * Int.MAX_VALUE marks each field that is not available.
         */
        override val enbId: Int
            get() = Int.MAX_VALUE
        override val tac: Int
            get() = Int.MAX_VALUE

        override val ci: Int
            get() = Int.MAX_VALUE
        override val earfcn: Int
            get() = Int.MAX_VALUE

        override val pci: Int
            get() = Int.MAX_VALUE

        override val operatorNameLong: String?
            get() = operatorNameValue
        /**
         * The long and short operator names are both the single given name.
         */
        override val operatorNameShort: String?
            get() = operatorNameValue
    }
}
