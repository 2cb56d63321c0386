package com.zalrobex.sdk.stats.domain.web

/**
 * A stored web stat, with the id it can be fetched again by; null before it is stored.
 */
interface WebStatInfo : WebStat {
    val id: Int?
}
