package com.zalrobex.weplansdk

import android.os.Parcel

/**
 * Transfer counters of a WifiInfo as Android 10 parcels it: network id, RSSI, link speeds (also
 * tx and rx) and frequency, the IP address and SSID, BSSID and MAC address, the metered,
 * ephemeral and trusted flags and the score as ints, then the count/rate pairs.
 */
class WifiTrafficStats : ParcelableStats {

    private var rxSuccess: Long = 0
    private var rxSuccessRate: Double = 0.0
    private var txBad: Long = 0
    private var txBadRate: Double = 0.0
    private var txRetries: Long = 0
    private var txRetriesRate: Double = 0.0
    private var txSuccess: Long = 0
    private var txSuccessRate: Double = 0.0

    /**
     * The location-named getters return the rate fields, as in TransferStats3: latitude is
     * txBadRate, longitude rxSuccessRate, altitude txSuccessRate, accuracy txRetriesRate.
     */
    override fun getLatitude(): Double = txBadRate
    override fun getLongitude(): Double = rxSuccessRate
    override fun getAltitude(): Double = txSuccessRate
    override fun getAccuracy(): Double = txRetriesRate
    override fun getRxSuccess(): Long = rxSuccess
    override fun getTxBad(): Long = txBad
    override fun getTxRetries(): Long = txRetries
    override fun getTxSuccess(): Long = txSuccess

    /**
     * Reads from the parcel: every read must match the written layout in type and order.
     */
    override fun writeToParcel(parcel: Parcel) {
        parcel.apply {
            // Network id, RSSI, link speed, tx and rx link speed, frequency
            repeat(6) { readInt() }

            // A flag byte of 1 means the IP address bytes follow.
            if (readByte().toInt() == 1) {
                createByteArray()
            }
            // An int flag of 1 means the SSID (an int and a byte array) follows.
            if (readInt() == 1) {
                readInt()
                createByteArray()
            }

            // BSSID and MAC address
            readString()
            readString()
            // Metered hint, ephemeral, trusted, score
            repeat(4) { readInt() }

            txSuccess = readLong()
            txSuccessRate = readDouble()
            txRetries = readLong()
            txRetriesRate = readDouble()
            txBad = readLong()
            txBadRate = readDouble()
            rxSuccess = readLong()
            rxSuccessRate = readDouble()
        }
    }
}
