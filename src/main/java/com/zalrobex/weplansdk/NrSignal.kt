/*
 * Describes a 5G NR signal whose cell type is always NR and whose reported dBm is the SS-RSRP
 * value unchanged.
 */
package com.zalrobex.weplansdk

interface NrSignal: CellCoverage {
    val ssRsrp: Int
    val ssRsrq: Int
    val ssSinr: Int

    override fun getCellType(): CellType = NrSignalStrengthDefaults.getDefaultType(this)

    override fun getDbm(): Int = NrSignalStrengthDefaults.getRsrpValue(this)

    object NrSignalStrengthDefaults {
        fun getDefaultType(cs: NrSignal): CellType = CellType.NR

        fun getRsrpValue(cs: NrSignal): Int = cs.ssRsrp

        fun getRawClass(cs: NrSignal): Class<*> = cs.getCellClass()

    }
}
