package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.OrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.weplansdk.ExpirableNetwork
import com.zalrobex.weplansdk.WifiProviderStore

/**
 * Wi-Fi providers of the "ssid_info" table. A provider is kept by BSSID, or by private IP when its
 * BSSID is unknown; saving again under the same key updates that row.
 */
internal class SqliteWifiProviderDataSource(context: Context) :
    OrmLiteBasicDataSource<WifiProviderEntity>(WifiProviderEntity::class.java, SdkDatabaseHelper.getHelper(context)),
    WifiProviderStore {

    override fun save(expirableNetwork: ExpirableNetwork) {
        val stored = if (expirableNetwork.isUnknownBssid()) {
            getUnknownWifiProviderByIp(expirableNetwork.privateIp)
        } else {
            getByBssid(expirableNetwork.wifiBssid)
        }
        saveRaw((stored ?: WifiProviderEntity()).invoke(expirableNetwork))
    }

    override fun getByBssid(bssid: String): WifiProviderEntity? =
        dao.queryBuilder().where().eq(WifiProviderEntity.Field.WIFI_BSSID, bssid).query()
            .firstOrNull { !it.isUnknownBssid() }

    override fun getUnknownWifiProviderByIp(ip: String): WifiProviderEntity? =
        dao.queryBuilder().where().eq(WifiProviderEntity.Field.PRIVATE_IP, ip).query()
            .firstOrNull { it.isUnknownBssid() }

    override fun deleteAll() {
        dao.deleteBuilder().delete()
    }

    override fun deleteExpired() {
        dao.queryForAll().filter { it.isExpired() }.takeIf { it.isNotEmpty() }?.let { dao.delete(it) }
    }
}
