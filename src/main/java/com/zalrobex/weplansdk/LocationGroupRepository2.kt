package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The installed apps grouped by type, with the date the group was last sent.
 */
interface LocationGroupRepository2 {
    val syncPolicy: CollectionPolicy

    fun getGroups(types: List<AppInfo.AppType>): List<AppInfo>

    fun getGroupsByType(types: List<AppInfo.AppType>): Map<Int, AppInfo>

    fun getDate(): WeplanDate
}
