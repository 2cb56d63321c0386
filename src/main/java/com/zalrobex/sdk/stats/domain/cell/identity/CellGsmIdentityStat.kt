package com.zalrobex.sdk.stats.domain.cell.identity

interface CellGsmIdentityStat : CellIdentityStat {
    val mcc: Int
    val mnc: Int
    val lac: Int
    val cid: Int
    val arfcn: Int
    val bsic: Int
}
