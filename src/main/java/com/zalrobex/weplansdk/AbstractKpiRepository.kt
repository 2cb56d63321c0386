/*
 * Wraps a KpiRepository data source as a DatableSnapshot. The sync and generation policies are
 * optional. Reads pass the sync policy's itemLimit to the data source as the item cap, deletes are
 * forwarded unchanged, and the date comes from the first stored item, if there is one.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

abstract class AbstractKpiRepository<SNAPSHOT, DATA : SdkInfo>(
    private val kpiDataSource: KpiRepository<DATA>) : DatableSnapshot<SNAPSHOT, DATA> {

    private var syncPolicy : CollectionPolicy? = null
    private var generationPolicy: SendPolicy? = null


    override fun setSyncSettings(kpiSyncPolicy: CollectionPolicy) {
        syncPolicy = kpiSyncPolicy
    }

    override fun setListener(generationPolicy: SendPolicy) {
        this.generationPolicy = generationPolicy
    }

    override fun getSyncPolicy(): CollectionPolicy {
        // While setSyncSettings has not been called, the dataInfo member serves as the policy, so
        // the item cap comes from it.
        return syncPolicy ?: dataInfo
    }

    override fun getListener(): SendPolicy {
        return generationPolicy ?: snapshotProvider
    }

    override fun getDataBetween(startTime: Long, endTime: Long): List<DATA> {
        return kpiDataSource.getData(startTime, endTime, getSyncPolicy().itemLimit.toLong())
    }

    override fun deleteData(data: List<DATA>) {
        kpiDataSource.deleteData(data)
    }

    override fun getDate2(): WeplanDate? {
        return kpiDataSource.getFirst()?.getDate()
    }
}
