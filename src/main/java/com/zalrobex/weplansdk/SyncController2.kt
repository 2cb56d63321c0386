/*
 * Gives access to sync settings and the last sync date; calling updateLastSyncDate without an
 * argument stores the current time.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface SyncController2 {

    fun getSettings(): EventPolicy
    fun getLastSyncDate(): WeplanDate?
    fun updateLastSyncDate(date: WeplanDate = WeplanDateUtils.now())
}
