/*
 * Builds a Wi-Fi provider repository from an in-memory cache, an SQLite data source and
 * preference-backed settings. The cache keeps two maps and picks one per entry: networks with a
 * known BSSID are keyed by BSSID, and unknown-BSSID networks by private IP.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqliteWifiProviderDataSource

object WifiProviderFactory {

    internal fun createWifiProviderRepository(context: Context): WifiProviderRepository {
        return WifiProviderRepository(
            WifiProviderCache(),
            SqliteWifiProviderDataSource(context),
            WifiProviderSettingsRepository(
                PreferenceDataSourceProvider.getDataSource(context)
            )
        )
    }

    class WifiProviderCache : WifiProviderStore {

        /**
         * Saving an entry with a key that is already present replaces the old entry.
         */
        private val bssidCache = hashMapOf<String, ExpirableNetwork>()
        private val unknownIpCache = hashMapOf<String, ExpirableNetwork>()

        override fun deleteAll() {
            bssidCache.clear()
            unknownIpCache.clear()
        }

        override fun deleteExpired() {
            // The expired keys are copied to a list first, so entries are removed without changing
            // the map while it is being read.
            bssidCache.filterValues { it.isExpired() }.keys.toList().forEach {
                bssidCache.remove(it)
            }
            unknownIpCache.filterValues { it.isExpired() }.keys.toList().forEach {
                unknownIpCache.remove(it)
            }
        }

        override fun getByBssid(bssid: String): ExpirableNetwork? {
            return bssidCache[bssid]
        }

        override fun getUnknownWifiProviderByIp(ip: String): ExpirableNetwork? {
            return unknownIpCache[ip]
        }

        override fun save(data: ExpirableNetwork) {
            // An unknown-BSSID entry goes only into the IP map, so getByBssid never returns it.
            if (data.isUnknownBssid()) {
                unknownIpCache[data.privateIp] = data
            } else {
                bssidCache[data.wifiBssid] = data
            }
        }

    }
}
