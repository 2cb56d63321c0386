/*
 * Reads the device's current network state from Android system services and packs it into a
 * ThroughputSnapshot through the NetworkRepository interface. getSnapshot is the entry point: it
 * combines a timestamp, received and sent bytes from TrafficStats minus the loopback interface
 * counters, the operator name, the default data subscription, the Wi-Fi SSID and BSSID, and the
 * active transport. Each getter queries its service afresh, so a snapshot's fields are read one
 * after another rather than atomically.
 */
package com.zalrobex.mythroughput.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.zalrobex.mythroughput.commons.NetworkUtils
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.model.ThroughputSnapshot
import com.zalrobex.mythroughput.domain.network.NetworkRepository
import com.zalrobex.utils.date.WeplanDate

class WifiManagerNetworkRepository(var context: Context) : NetworkRepository {

    private val wifiManager: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private companion object {
        @Deprecated("")
        const val RX_BYTES_FILE = "rx_bytes"
        @Deprecated("")
        const val TX_BYTES_FILE = "tx_bytes"
        @Deprecated("")
        const val INTERFACE_LO = "lo"
    }

    @SuppressLint("HardwareIds")
    override fun getActualSsid(): String {
        return try {
            wifiManager.connectionInfo.ssid
        } catch (e: Exception) {
            ""
        }
    }

    @SuppressLint("HardwareIds")
    override fun getCarrier(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperatorName
    }

    /**
     * Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transports counts as
     * WIFI; no active network, missing capabilities or any other transport yields UNKNOWN.
     */
    override fun getCurrentConnection(): Connection {
        var connection : Connection = Connection.UNKNOWN

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.activeNetwork ?: return connection
        val actNw = cm.getNetworkCapabilities(networkCapabilities) ?: return connection

        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            connection = Connection.WIFI
        } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            connection = Connection.MOBILE
        }
        return connection
    }

    override fun getSnapshot(): ThroughputSnapshot = ThroughputSnapshot(
        WeplanDate().toLocalDate().withTimeAtStartOfHour().millis,
        getBytesIn(),
        getBytesOut(),
        getCarrier(),
        getSubscriptionId(),
        getActualSsid(),
        getActualBssid(),
        getCurrentConnection()
    )

    @SuppressLint("HardwareIds")
    private fun getActualBssid(): String {
        return try {
            wifiManager.connectionInfo.bssid
        } catch (e: Exception) {
            ""
        }
    }

    private fun getLoopbackBytesIn(): Long {
        return NetworkUtils.getByInterfaceFile(INTERFACE_LO, RX_BYTES_FILE)
    }

    private fun getLoopbackBytesOut(): Long {
        return NetworkUtils.getByInterfaceFile(INTERFACE_LO, TX_BYTES_FILE)
    }

    /**
     * TrafficStats totals are cumulative since boot, so throughput comes only from the difference
     * between two snapshots; subtracting loopback keeps local-only traffic out.
     */
    private fun getBytesIn(): Long {
        return TrafficStats.getTotalRxBytes() - getLoopbackBytesIn()
    }

    private fun getBytesOut(): Long {
        return TrafficStats.getTotalTxBytes() - getLoopbackBytesOut()
    }

    private fun getSubscriptionId(): Int {
        // getDefaultDataSubscriptionId exists only from API 24 (Nougat), so older devices report
        // -1.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SubscriptionManager.getDefaultDataSubscriptionId()
        } else {
            -1
        }
    }
}
