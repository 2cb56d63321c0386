/*
 * Throughput stat tagged with the package name in the foreground.
 */
package com.zalrobex.sdk.stats.domain.throughput.global

interface GlobalThroughputStat : ThroughputStat {
    val foregroundPackageName: String
}
