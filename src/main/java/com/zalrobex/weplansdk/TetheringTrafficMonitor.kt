/*
 * Tracks bytes moved while tethering and splits them among Wi-Fi, USB and Bluetooth counters.
 * Device-wide TrafficStats totals are sampled on each usage query and each tether broadcast, and
 * the change since the previous sample goes to the type current during that interval. The receiver
 * is registered with the first callback and unregistered with the last, and it updates currentType
 * from the tethered interface names, notifying callbacks only on a type change.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.TrafficStats
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.TetheringConsumptionSource.TetheringConsumption

class TetheringTrafficMonitor(
    private val context: Context
) : TetheringDataSource {

    // atributos propios del monitor
    private var wifiRx = 0L
    private var wifiTx = 0L
    private var usbRx = 0L
    private var usbTx = 0L
    private var btRx = 0L
    private var btTx = 0L
    private var lastRx: Long
    private var lastTx: Long
    private var totalRx: Long
    private var totalTx: Long

    private var reportedType: TetheringType? = null // last reported type

    private val callbacks = mutableListOf<() -> Unit>()
    private var registered = false

    override fun getType(): TetheringType = currentType

    private var currentType = TetheringType.UNKNOWN

    /**
     * Both samples start at the current totals, so the first delta counts only traffic after
     * construction.
     */
    init {
        totalRx = TrafficStats.getTotalRxBytes()
        totalTx = TrafficStats.getTotalTxBytes()
        lastRx = totalRx
        lastTx = totalTx
    }

    /**
     * Counters are cumulative since construction; types with no bytes in either direction are
     * dropped, so the list can be empty.
     */
    override fun getUsage(): List<TetheringConsumption> {
        updateTraffic()

        return listOf(
            TetheringConsumption(TetheringType.WIFI, wifiRx, wifiTx),
            TetheringConsumption(TetheringType.USB, usbRx, usbTx),
            TetheringConsumption(TetheringType.BLUETOOTH, btRx, btTx)
        ).filter {
            it.hasTraffic()
        }
    }

    /**
     * Duplicates are allowed and counted; only reaching one callback registers the receiver.
     */
    override fun addCallback(callback: () -> Unit) {
        callbacks.add(callback)
        if (callbacks.size == 1) {
            registerReceiver()
        }
    }

    /**
     * Removes one occurrence; the receiver is unregistered only when the list becomes empty.
     */
    override fun removeCallback(callback: () -> Unit) {
        if (!callbacks.contains(callback)) return

        callbacks.remove(callback)

        if (callbacks.size == 0) {
            unregisterReceiver()
        }
    }

    private fun TetheringConsumption.hasTraffic(): Boolean {
        return bytesIn > 0 || bytesOut > 0
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val previous = currentType
            // Traffic is accumulated before currentType changes, so bytes since the last sample go
            // to the type active while they flowed.
            updateTraffic()

            // A broadcast without either extra leaves the type unchanged; an empty list means
            // tethering is off, otherwise the first interface decides.
            getTetheredInterfaces(intent)?.let { interfaces ->
                currentType = if (interfaces.isNotEmpty()) {
                    typeFromName(interfaces[0])
                } else {
                    TetheringType.DISABLED
                }
            }

            if (currentType != previous) {
                notifyListeners()
            }

            // Types that are not enabled leave reportedType as it was.
            if (currentType.isEnabled()) {
                reportedType = currentType
            }
        }
    }

    private fun updateTraffic() {
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()

        totalRx = rx
        totalTx = tx

        // Example: last sample 1000 received bytes, now 1500, type USB, so usbRx grows by 500.
        // With no tethering type the delta is dropped, yet lastRx still advances.
        when (currentType) {
            TetheringType.WIFI -> accumulateWifi()
            TetheringType.USB -> accumulateUsb()
            TetheringType.BLUETOOTH -> accumulateBluetooth()
            else -> Unit
        }

        lastRx = rx
        lastTx = tx
    }

    private fun accumulateWifi() {
        wifiRx += rxDelta()
        wifiTx += txDelta()
    }

    private fun accumulateUsb() {
        usbRx += rxDelta()
        usbTx += txDelta()
    }

    private fun accumulateBluetooth() {
        btRx += rxDelta()
        btTx += txDelta()
    }

    private fun rxDelta(): Long = totalRx - lastRx
    private fun txDelta(): Long = totalTx - lastTx


    private fun getTetheredInterfaces(intent: Intent): List<String>? {
        intent.extras?.let {
            val active = it.getStringArrayList("activeArray")
            return active ?: it.getStringArrayList("tetherArray")
        }
        return null
    }

    /**
     * Checks run in order, so a name containing both "wlan" and "bt" counts as Wi-Fi; "rndis0"
     * maps to USB.
     */
    private fun typeFromName(name: String): TetheringType =
        when {
            name.contains("wlan") -> TetheringType.WIFI
            name.contains("rndis") -> TetheringType.USB
            name.contains("bt") -> TetheringType.BLUETOOTH
            else -> TetheringType.UNKNOWN
        }

    private fun notifyListeners() {
        Logger.info("Tethering DataGenerator Notify New Data!!!!! -> $currentType")
        callbacks.forEach { callback ->
            callback.invoke()
        }
    }

    private fun registerReceiver() {
        context.registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction("android.net.conn.TETHER_STATE_CHANGED")
            }
        )

        registered = true
    }

    /**
     * If unregistering throws, the error is logged and registered stays true.
     */
    private fun unregisterReceiver() {
        try {
            if (registered) {
                context.unregisterReceiver(receiver)
            }
            registered = false
        } catch (e: Exception) {
            Logger.error(e, "Error unregistering tethering receiver")
        }
    }
}
