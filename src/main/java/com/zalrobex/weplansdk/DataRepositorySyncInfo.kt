package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * A DataRepository read as the SyncInfo a SyncIntervalChecker takes: its sync switch, its
 * collection policy and the date of its oldest stored item.
 */
internal class DataRepositorySyncInfo(private val repository: DataRepository<*>) : SyncInfo {
    override val isSyncEnabled: Boolean
        get() = repository.isSyncEnabled()
    override val syncPolicy: CollectionPolicy
        get() = repository.getSyncPolicy()
    override val date2: WeplanDate?
        get() = repository.getDate2()
    override val lastUpdate: WeplanDate
        get() = repository.getLastUpdate()
}
