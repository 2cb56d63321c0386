package com.zalrobex.sdk.stats.domain.cell.identity

interface CellWcdmaIdentityStat : CellIdentityStat {
    val mcc: Int
    val mnc: Int
    val lac: Int
    val cid: Int
    val psc: Int
    val uarfcn: Int
}
