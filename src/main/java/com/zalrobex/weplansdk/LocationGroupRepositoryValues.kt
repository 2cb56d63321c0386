package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/*
 * The market share KPI repository as AppEventSyncManager reads it: its settings (the server's
 * market share settings), the date of its last sync and whether it holds events to send.
 */
internal val LocationGroupRepository.settings: EventPolicy
    get() = getSettings()

/**
 * Never synced reads as the epoch, so the first sync is due at once.
 */
internal val LocationGroupRepository.lastSyncDate: WeplanDate
    get() = getLastSyncDate() ?: WeplanDate(0L)

internal fun LocationGroupRepository.hasData(): Boolean = getAllData().isNotEmpty()

internal val EventPolicy.intervalDays: Int
    get() = getIntervalDays()

internal val EventPolicy.sourceTypes: List<AppInfo.AppType>
    get() = getSourceTypes()
