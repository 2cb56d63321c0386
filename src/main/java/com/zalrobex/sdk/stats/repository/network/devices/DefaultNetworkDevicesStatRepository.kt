/*
 * Passes network device stat writes and date-range reads straight to the
 * NetworkDevicesStatDataSource it holds. It adds no caching, ordering or filtering of its own.
 */
package com.zalrobex.sdk.stats.repository.network.devices

import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStatsRepository
import com.zalrobex.sdk.stats.repository.network.devices.datasource.NetworkDevicesStatDataSource
import com.zalrobex.utils.date.WeplanDate

class DefaultNetworkDevicesStatRepository<DATA : NetworkDevicesStat>(
    private val datasource: NetworkDevicesStatDataSource<DATA>) : NetworkDevicesStatsRepository<DATA> {

    /**
     * Takes any NetworkDevicesStat, not just DATA, and gives it to datasource.create unchanged.
     */
    override fun add(data: NetworkDevicesStat) {
        datasource.create(data)
    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<DATA> {
        return datasource.getData(dateStart, dateEnd)
    }
}
