/*
 * Supplies default reading and sync rules for repositories grouped by the listener's granularity.
 * getAllData reads from time zero up to one granularity before now; for example, granularity 60 at
 * 12:30 reads up to 11:30. Sync turns on once a full granularity has passed since the last update.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface DatableSnapshot<SNAPSHOT, DATA: SdkInfo>: SnapshotProvider<SNAPSHOT>, DataRepository<DATA>, DatableInfoAggregationRepository{

    override fun getAllData(): List<DATA> =
        this.getDataBetween(
            0,
            WeplanDateUtils.now().minusMinutes(this.getListener().getGranularityInMinutes()).millis
        )

    override fun isSyncEnabled(): Boolean {
        return this.getLastUpdate().plusMinutes(this.getListener().getGranularityInMinutes()).isBeforeNow
    }

    val snapshotProvider: SendPolicy
    val snapshotRepository: SnapshotType<SNAPSHOT, DATA>
    val dataInfo: CollectionPolicy

    /** The KPI this repository stores, as the logs name it. */
    fun getKpi(): SnapshotType<SNAPSHOT, DATA> = snapshotRepository

    /**
     * Reduces the listener's aggregation date to its local date.
     */
    override fun getAggregationDate(datableInfo: DatableInfo): WeplanDate {
        return getListener().getAggregationDate(datableInfo.getDate()).toLocalDate()
    }
}
