package com.zalrobex.weplansdk

/**
 * Period of an alarm; tag names its broadcast action.
 */
enum class SyncPeriod(val tag: String) {
    UNKNOWN("alarm_unknown"),
    HOURLY("alarm_hourly"),
    DAILY("alarm_daily"),
    INTERVAL("alarm_interval"),
    PRE_DAY("alarm_preday"),
    MINUTELY("alarm_minutely")
}
