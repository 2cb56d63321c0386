package com.zalrobex.sdk.stats.view.throughput.global

import com.zalrobex.sdk.stats.domain.throughput.global.GlobalThroughputStat

/**
 * One row of the throughput list: a measured throughput and the app that was in the foreground.
 */
class GlobalThroughputViewStat(val stat: GlobalThroughputStat) {
    val title: String
        get() = "${stat.type} · ${stat.foregroundPackageName ?: "-"}"
}
