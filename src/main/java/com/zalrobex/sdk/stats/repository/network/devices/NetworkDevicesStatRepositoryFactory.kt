/*
 * Connects the Room-based network devices data source to DefaultNetworkDevicesStatRepository. Each
 * call to create makes a new data source and repository from the given Context.
 */
package com.zalrobex.sdk.stats.repository.network.devices

import android.content.Context
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStatsRepository
import com.zalrobex.sdk.stats.repository.database.datasource.NetworkDevicesDataSourceRoom

class NetworkDevicesStatRepositoryFactory {
    companion object {
        /**
         * The out projection lets callers read NetworkDevicesStat values while the concrete Room
         * data type stays hidden.
         */
        fun create(context: Context): NetworkDevicesStatsRepository<out NetworkDevicesStat> {
            return DefaultNetworkDevicesStatRepository(NetworkDevicesDataSourceRoom(context))
        }
    }
}
