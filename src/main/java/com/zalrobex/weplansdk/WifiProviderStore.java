/*
 * Persists expirable network entries, looked up by BSSID or, for unknown providers, by IP, with
 * deletion of all entries or only expired ones.
 */
package com.zalrobex.weplansdk;

public interface WifiProviderStore {

    void save(ExpirableNetwork expirableNetwork);

    ExpirableNetwork getByBssid(String bssid);

    ExpirableNetwork getUnknownWifiProviderByIp(String ip);

    void deleteAll();

    void deleteExpired();


}
