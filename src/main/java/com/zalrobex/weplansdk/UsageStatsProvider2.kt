package com.zalrobex.weplansdk

/**
 * Gives the usage stats source, or an empty one while usage access is not granted.
 */
interface UsageStatsProvider2 {
    fun get(): DataUsageRepository
}
