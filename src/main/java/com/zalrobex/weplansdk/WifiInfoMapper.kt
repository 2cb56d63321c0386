/*
 * Converts a WifiInfo into parcel-based stats objects, and into a connection status with IP
 * details. toWifiInfoData picks a supplier by Android version. parseWifiInfo writes the WifiInfo
 * into a pooled Parcel, rewinds it, and passes it to the new instance's writeToParcel, giving null
 * on any exception. toWifiConnection fills in placeholder text for a missing BSSID or SSID and
 * takes its IP info from getWifiIpInfo, which prefers the active network's link properties from
 * Android M on.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build
import android.os.Parcel
import android.text.format.Formatter
import com.zalrobex.utils.logger.Logger

/**
 * Gives null above API 33 or when no version check matches; the first matching check picks the
 * supplier.
 * The checks go from the newest WifiInfo parcel layout down: Android 12 to 13, 11, 10, then 8
 * to 9.
 */
fun WifiInfo.toWifiInfoData(): ParcelableStats? {

    if (Build.VERSION.SDK_INT > 33) return null

    val actualSupplier: () -> ParcelableStats = when {
        AndroidVersion.isAtLeastS() -> WifiInfoSupplierA(this)
        AndroidVersion.isAndroid11OrAbove() -> WifiInfoSupplierB
        AndroidVersion.isAndroidQOrAbove() -> WifiInfoSupplierC
        AndroidVersion.isOreoOrAbove() -> WifiInfoSupplierD
        else -> return null
    }

    return parseWifiInfo(this, actualSupplier)
}

private fun parseWifiInfo(wifiInfo: WifiInfo, supplier: () -> ParcelableStats): ParcelableStats? {

    val parcelHelper = Parcel.obtain()
    return try {

        parcelHelper.setDataPosition(0)
        wifiInfo.writeToParcel(parcelHelper, 0)
        // Rewinding after the write makes the instance start at the first written byte; without it
        // the position would sit at the end of the data.
        parcelHelper.setDataPosition(0)

        val instance = supplier()
        instance.writeToParcel(parcelHelper)
        // The parcel is recycled on both the success and the exception path, so it returns to the
        // pool whether or not parsing works.
        parcelHelper.recycle()
        instance
    } catch (exception: Exception) {
        parcelHelper.recycle()
        null
    }
}

/**
 * Unlike the other suppliers, this one holds the WifiInfo, but only to log it before it returns a
 * fresh object.
 */
private class WifiInfoSupplierA(private val wifiInfo: WifiInfo): () -> TrafficCounters {
    override fun invoke(): TrafficCounters {
        Logger.info("WifiInfo: $wifiInfo")
        return TrafficCounters()
    }
}

private object WifiInfoSupplierB: () -> TransferStats3 {
    override fun invoke(): TransferStats3 = TransferStats3()
}

private object WifiInfoSupplierC: () -> WifiTrafficStats {
    override fun invoke(): WifiTrafficStats = WifiTrafficStats()
}

private object WifiInfoSupplierD: () -> ParcelableStats2 {
    override fun invoke(): ParcelableStats2 = ParcelableStats2()
}

fun WifiInfo.toWifiConnection(context: Context): ConnectionStatus {
    val ipInfo = getWifiIpInfo(context, this.ipAddress)
    // A missing BSSID or SSID gets fixed placeholder text, so the status never holds null for
    // either.
    val bssid = this.bssid ?: "02:00:00:00:00:00"
    val ssid = this.ssid ?: "<unknown ssid>"
    return WifiConnectionStatusImpl(
        bssid = bssid,
        ssid = ssid,
        ipInfo = ipInfo
    )
}

private fun getWifiIpInfo(context: Context, ipAddress: Int): IpAddressInfo {

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Formatter turns the packed int into dotted text, which stays as the fallback when no link
    // address gives a host text.
    var addressText = Formatter.formatIpAddress(ipAddress)
    // Before the isAtLeastM path runs, a non-zero address value counts as registered.
    var isWifiRegistered = ipAddress != 0

    if (AndroidVersion.isAtLeastM()) {

        val currentNetwork = connectivityManager.activeNetwork
        connectivityManager.getNetworkCapabilities(currentNetwork)?.let {
            // Example: if the active network has only cellular transport, isWifiRegistered becomes
            // false even for a non-zero ipAddress; null capabilities keep the earlier guess.
            isWifiRegistered = it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
        connectivityManager.getLinkProperties(currentNetwork)?.let { linkProperties ->

            linkProperties.linkAddresses?.let { linkAddresses ->

                // Prefer a site-local address, otherwise take the first one
                val ipFamily = linkAddresses.firstOrNull {
                    it.address.isSiteLocalAddress
                } ?: linkAddresses.firstOrNull()

                // When no chosen address has host text, addressText keeps the formatted value, and
                // that value is logged.
                ipFamily?.address?.hostAddress?.also {
                    addressText = it
                } ?: run {
                    Logger.info("Ip default: $addressText")
                }
            }
        }
    }

    return IpAddressInfo(
        ip = addressText,
        enabled = isWifiRegistered
    )
}
