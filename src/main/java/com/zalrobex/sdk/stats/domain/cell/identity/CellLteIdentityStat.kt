package com.zalrobex.sdk.stats.domain.cell.identity

interface CellLteIdentityStat : CellIdentityStat {
    val mcc: Int
    val mnc: Int
    val ci: Int
    val pci: Int
    val tac: Int
    val earfcn: Int
}
