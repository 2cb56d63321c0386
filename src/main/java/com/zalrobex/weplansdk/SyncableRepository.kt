/*
 * Repository of KPI records that also accepts snapshots saved against a SIM subscription.
 */
package com.zalrobex.weplansdk

interface SyncableRepository<KPI : SdkInfo, SNAPSHOT : DatableInfo> : KpiRepository<KPI> {

    /**
     * Saves snapshot info for the given subscription.
     */
    fun save(snapshot: SNAPSHOT, sdkSubscription: SimConnectionInfo)

    /**
     * Discards saves and deletes; reads give an empty list or null.
     */
    class NoOpSyncableRepository<KPI : SdkInfo, SNAPSHOT : DatableInfo> : SyncableRepository<KPI, SNAPSHOT> {
        override fun save(snapshot: SNAPSHOT, sdkSubscription: SimConnectionInfo) {}
        override fun getData(startMillis: Long, endMillis: Long, now: Long): List<KPI> = emptyList()
        override fun deleteData(data: List<KPI>) {}
        override fun getFirst(): KPI? = null
    }
}
