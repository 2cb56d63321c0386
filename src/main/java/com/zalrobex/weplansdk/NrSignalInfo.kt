/*
 * NR cell signal readings, split into CSI and SS measurements, whose type defaults to CellType.NR.
 */
package com.zalrobex.weplansdk

interface NrSignalInfo: CellSignal {
    val csiSinr: Int
    val ssSinr: Int
    val ssRsrp: Int
    val ssRsrq: Int
    val csiRsrp: Int
    val csiRsrq: Int

    override val type: CellType
        get() = CellType.NR
}
