/*
 * Stores expirable network records keyed by network identity. It offers lookups of a network and
 * of its service state, deletion of expired entries, full clearing, and listeners with onUpdate
 * and onClear callbacks.
 */
package com.zalrobex.weplansdk;

public interface ExpirableNetworkRepository extends NetworkInfoRepository {

    void save(NetworkIdentity networkIdentity, IpResult ipResult);

    ExpirableNetwork getNetwork(NetworkIdentity networkIdentity);

    ServiceStateInfo getServiceState(NetworkIdentity networkIdentity);

    void deleteExpired();

    void clear();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        void onUpdate(ExpirableNetwork expirableNetwork);

        void onClear();
    }
}
