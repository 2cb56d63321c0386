package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.repository.network.devices.datasource.NetworkDevicesStatDataSource
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.NetworkDevicesStatsEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps each NetworkDevicesStat as one row of the stats database.
 */
internal class NetworkDevicesDataSourceRoom(context: Context) : NetworkDevicesStatDataSource<NetworkDevicesStatsEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).networkDevicesDao

    override fun create(data: NetworkDevicesStat) {
        dao.insert(NetworkDevicesStatsEntity().apply { bind(data) })
    }

    override fun getData(fromDate: WeplanDate, toDate: WeplanDate): List<NetworkDevicesStatsEntity> =
        dao.getByDateInterval(fromDate, toDate)
}
