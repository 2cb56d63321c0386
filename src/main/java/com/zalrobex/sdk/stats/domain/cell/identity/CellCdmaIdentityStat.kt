package com.zalrobex.sdk.stats.domain.cell.identity

interface CellCdmaIdentityStat : CellIdentityStat {
    val basestationId: Int
    val latitude: Int
    val longitude: Int
    val networkId: Int
    val systemId: Int
}
