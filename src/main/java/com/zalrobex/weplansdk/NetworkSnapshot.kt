/*
 * Describes a dated network snapshot with its location, scanned Wi-Fi list, Wi-Fi scan result,
 * total Wi-Fi count and mobility status. SnapshotDefaults builds helpers on those getters, and
 * toJson uses one serializer that is created lazily on first use.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface NetworkSnapshot: DatableInfo {

    override fun getDate(): WeplanDate
    fun getLocation(): Location?
    fun getScanWifiList(): List<CellSignal4>
    fun getWifiData(): WifiScanResult?
    fun getTotalWifiCount(): Int
    fun getMobilityStatus(): ActivityType2

    object SnapshotDefaults {
        fun getWifiCount(snapshot: NetworkSnapshot): Int {
            return snapshot.getScanWifiList().size
        }

        fun isLocationValid(snapshot: NetworkSnapshot): Boolean {
            // A null location counts as not valid.
            return snapshot.getLocation()?.isValid() ?: false
        }

        fun toJson(snapshot: NetworkSnapshot): String {
            return serializer.toJson(snapshot)
        }
    }

    companion object {
        private val serializer: Serializer<NetworkSnapshot> by lazy {
            SerializerFactory.createAdapter(NetworkSnapshot::class.java)
        }
    }
}
