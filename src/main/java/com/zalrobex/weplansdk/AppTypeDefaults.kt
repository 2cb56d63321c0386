package com.zalrobex.weplansdk

/**
 * The app types consumption is tracked for by default: every type an installed app is classed
 * as (user, preinstalled, system shell and reserved); UNKNOWN is never assigned to one.
 */
fun AppInfo.AppType.Companion.getDefaultFlags(): List<AppInfo.AppType> =
    allValues.filter { it != AppInfo.AppType.UNKNOWN }

fun AppInfo.AppType.Companion.defaultList(): List<AppInfo.AppType> = getDefaultFlags()
