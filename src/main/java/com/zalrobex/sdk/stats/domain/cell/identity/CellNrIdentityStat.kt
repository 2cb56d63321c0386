package com.zalrobex.sdk.stats.domain.cell.identity

interface CellNrIdentityStat : CellIdentityStat {
    val mcc: Int
    val mnc: Int
    val nci: Long
    val nrarfcn: Int
    val pci: Int
    val tac: Int

    /**
     * The NR cell id is the nci.
     */
    override val cellId: Long
        get() = nci
}
