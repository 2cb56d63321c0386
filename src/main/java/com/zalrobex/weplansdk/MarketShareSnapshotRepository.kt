/*
 * Stores app network snapshots in a KPI repository backed by a data source. Sync dates and
 * settings are forwarded to a separate sync controller. Each snapshot given to onSnapshot is saved
 * straight to the data source. The snapshot provider, snapshot repository and data info come from
 * LocationGroupRepository's defaults, picked explicitly through super<LocationGroupRepository>.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

class MarketShareSnapshotRepository(private val dataSource: DataSource<Prioritized>, private val marketShareSettingsRepository: SyncController2) : AbstractKpiRepository<AppNetworkSnapshot, Prioritized>(dataSource), LocationGroupRepository, SyncController2 {
    override fun updateLastSyncDate(date: WeplanDate) {
        marketShareSettingsRepository.updateLastSyncDate(date)
    }

    override val snapshotProvider
        get() = super<LocationGroupRepository>.snapshotProvider

    override fun getSettings(): EventPolicy {
        return marketShareSettingsRepository.getSettings()
    }

    override fun onSnapshot(snapshot: AppNetworkSnapshot, sdkSubscription: SimConnectionInfo) {
        dataSource.save(snapshot)
    }


    override val snapshotRepository: SnapshotType<AppNetworkSnapshot, Prioritized>
        get() = super<LocationGroupRepository>.snapshotRepository

    override fun getLastSyncDate(): WeplanDate? {
        return marketShareSettingsRepository.getLastSyncDate()
    }

    override val dataInfo: CollectionPolicy
        get() = super<LocationGroupRepository>.dataInfo

}
