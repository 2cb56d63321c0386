package com.zalrobex.sdk.stats.domain.web

import com.zalrobex.sdk.stats.domain.StatRepository

interface WebStatsRepository<out DATA : WebStat> : StatRepository<WebStat, DATA> {
    /**
     * The stored stat with this id, or null.
     */
    fun getById(id: Int): DATA?
}
