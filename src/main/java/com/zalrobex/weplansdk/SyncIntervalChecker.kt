/*
 * Decides whether a sync is due by comparing the repository's last update time with an interval
 * picked from the connection type. During the first day after the SDK instance's creation date,
 * built-in defaults are used. After that, the repository's sync policy gives the WiFi or network
 * time.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class SyncIntervalChecker(
    private val context: Context,
    private val syncableRepository: SyncInfo,
    private val dataConnectionIdentifier: StatusHolder<ConnectionType2>
) : SyncPolicy2 {

    override fun isEnabled(): Boolean {
        val lastUpdate = syncableRepository.lastUpdate
        // The interval is treated as milliseconds and narrowed to Int for plusMillis. Sync is
        // enabled once lastUpdate plus that interval lies in the past.
        return lastUpdate.plusMillis(getSyncInterval().toInt()).isBeforeNow()
    }

    private fun getSyncInterval(): Long {
        return if (isRecentlyCreated()) {
            getDefaultSyncTime()
        } else {
            getSyncPolicyTime()
        }
    }

    private fun getSyncPolicyTime(): Long {
        val currentConnection = dataConnectionIdentifier.getCurrentData()
        // An unknown connection, null or UNKNOWN, falls into the same branch as mobile data and
        // uses timeNetwork.
        return if (currentConnection == null) {
            syncableRepository.syncPolicy.timeNetwork
        } else {
            when (currentConnection) {
                ConnectionType2.WIFI -> syncableRepository.syncPolicy.timeWifi
                ConnectionType2.UNKNOWN,
                ConnectionType2.MOBILE,
                ConnectionType2.ROAMING,
                ConnectionType2.TETHERING -> syncableRepository.syncPolicy.timeNetwork
            }
        }
    }

    private fun getDefaultSyncTime(): Long {
        val currentConnection = dataConnectionIdentifier.getCurrentData()
        return if (currentConnection == null) {
            // With no current connection, the larger default applies, the same as for mobile,
            // roaming and tethering. Only WiFi gets 3600000.
            21600000L
        } else {
            when (currentConnection) {
                ConnectionType2.WIFI -> 3600000L
                ConnectionType2.UNKNOWN,
                ConnectionType2.MOBILE,
                ConnectionType2.ROAMING,
                ConnectionType2.TETHERING -> 21600000L
            }
        }
    }

    private fun isRecentlyCreated(): Boolean {
        // The instance counts as recently created while its creation date plus one day is still in
        // the future.
        return context.getSdkInstanceProvider().creationDate.plusDays(1).isAfterNow()
    }
}
