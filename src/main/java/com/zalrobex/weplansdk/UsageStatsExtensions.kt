package com.zalrobex.weplansdk

/**
 * The interval constant of UsageStatsManager that an interval stands for.
 */
fun DataUsageRepository.DataUsageInterval.toUsageStatsInterval(): Int = value

/**
 * The app's total time in foreground over the stats interval.
 */
fun UsageStats2.getTotalValue(): Long = getTotalTimeInForeground()
