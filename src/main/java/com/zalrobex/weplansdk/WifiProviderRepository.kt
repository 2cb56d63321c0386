/*
 * Looks up, stores and expires Wi-Fi provider records in two tiers: a memory cache in front of a
 * SQLite data source. Lookups go by BSSID, or by private IP when the BSSID is unknown, and a
 * SQLite hit is copied into memory. Saves write memory at once and SQLite in the background, then
 * pass the new record to registered callbacks. clearAll and deleteExpired act on both tiers and
 * notify onChanged.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqliteWifiProviderDataSource
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.WifiProviderSource.Callback

internal class WifiProviderRepository(
    private val memCache: WifiProviderStore,
    private val sqliteDataSource: SqliteWifiProviderDataSource,
    private val settingsRepository: WifiProviderSettingsRepository
) : WifiProviderSource {

    private val callbacks: MutableList<Callback> = mutableListOf()

    /**
     * Recomputed on every access, so a settings change affects the next save; with 7 valid days, a
     * record saved now expires 7 days from now.
     */
    private val defaultExpireDate: WeplanDate
        get() {
            return WeplanDateUtils.now().plusDays(settingsRepository.getSettings().validDaysForUnknownWifi)
        }

    override fun getWifiProvider(wifiProviderRequest: NetworkIdentity): ExpirableNetwork? {
        return if (wifiProviderRequest.isUnknownBssid()) {
            findUnknownByIp(wifiProviderRequest.privateIp)
        } else {
            findByBssid(wifiProviderRequest.wifiBssid)
        }
    }

    override fun getWifiProviderOrDefault(wifiProviderRequest: NetworkIdentity): ServiceStateInfo {
        // The fallback record is built fresh and saved to neither tier.
        return getWifiProvider(wifiProviderRequest) ?: UnknownWifiProvider(wifiProviderRequest, defaultExpireDate)
    }

    private fun findByBssid(bssid: String): ExpirableNetwork? {
        // Because ?.also binds to the run block, only a SQLite hit is copied into memory; a memory
        // hit is returned as is, and a miss in both tiers returns null through the inner return.
        return memCache.getByBssid(bssid) ?: run {
            sqliteDataSource.getByBssid(bssid) ?: return null
        }?.also { memCache.save(it) }
    }

    private fun findUnknownByIp(ip: String): ExpirableNetwork? {
        return memCache.getUnknownWifiProviderByIp(ip) ?: run {
            sqliteDataSource.getUnknownWifiProviderByIp(ip) ?: return null
        }?.also { memCache.save(it) }
    }

    override fun clearAll() {
        memCache.deleteAll()
        sqliteDataSource.deleteAll()
        // Callbacks run synchronously on the caller's thread after both tiers are cleared.
        callbacks.forEach { it.onChanged() }
    }

    override fun removeCallback(callback: Callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    override fun addCallback(callback: Callback) {
        // Duplicates are ignored, so each callback is notified at most once per event.
        if (callbacks.contains(callback).not()) {
            callbacks.add(callback)
        }
    }

    override fun saveRemoteWifiProvider(wifiProviderRequest: NetworkIdentity, remoteWifiProvider: IpResult?) {
        // A null result and an unsuccessful one are both stored as UnknownWifiProvider, so a
        // failed lookup is still cached with an expiry date.
        val expirableWifiProvider = remoteWifiProvider?.let {
            if (it.isSuccessful) {
                CachedRemoteWifiProvider(wifiProviderRequest, it, defaultExpireDate)
            } else {
                UnknownWifiProvider(wifiProviderRequest, defaultExpireDate)
            }
        } ?: UnknownWifiProvider(wifiProviderRequest, defaultExpireDate)

        memCache.save(expirableWifiProvider)
        // The SQLite write is asynchronous, so the callbacks below may run before the row exists
        // in the database.
        doAsync {
            sqliteDataSource.save(expirableWifiProvider)
        }

        callbacks.forEach { it.onNewProvider(expirableWifiProvider) }
    }

    override fun updateSettings(wifiProviderSettings: SdkWifiSettings) {
        settingsRepository.saveSettings(wifiProviderSettings)
    }

    override fun deleteExpired() {
        memCache.deleteExpired()
        sqliteDataSource.deleteExpired()
        callbacks.forEach { it.onChanged() }
    }

    override fun getSettings(): SdkWifiSettings {
        return settingsRepository.getSettings()
    }

    /**
     * Takes identity fields from the request by delegation and reports the name Unknown with an
     * empty ASN. The explicit super<ExpirableNetwork> calls choose ExpirableNetwork's
     * implementations of isExpired and hasWifiProviderInfo.
     */
    class UnknownWifiProvider(
        private val wifiProviderRequest: NetworkIdentity,
        override val expireDate: WeplanDate
    ): ExpirableNetwork, NetworkIdentity by wifiProviderRequest {

        override val wifiProviderName: String
            get() = "Unknown"
        override val wifiProviderAsn: String
            get() = ""

        override fun isExpired(): Boolean = super<ExpirableNetwork>.isExpired()

        override fun hasWifiProviderInfo(): Boolean = super<ExpirableNetwork>.hasWifiProviderInfo()
    }

    /**
     * Combines the request's identity with the remote result. Name, ASN and hasWifiProviderInfo
     * come from the remote result, while isExpired uses ExpirableNetwork's implementation with the
     * given expiry date.
     */
    class CachedRemoteWifiProvider(
        private val wifiProviderRequest: NetworkIdentity,
        private val remoteWifiProvider: IpResult,
        override val expireDate: WeplanDate
    ): ExpirableNetwork, NetworkIdentity by wifiProviderRequest, IpResult by remoteWifiProvider {

        override val wifiProviderName: String
            get() = remoteWifiProvider.wifiProviderName
        override val wifiProviderAsn: String
            get() = remoteWifiProvider.wifiProviderAsn

        override fun isExpired(): Boolean = super<ExpirableNetwork>.isExpired()

        override fun hasWifiProviderInfo(): Boolean = remoteWifiProvider.hasWifiProviderInfo()
    }
}
