/*
 * Fills four measured values by reading a parcel, then exposes them through the ParcelableStats
 * getters. The location-named getters return these values, and the counter getters always return
 * zero. writeToParcel must run before the getters report anything other than 0.0.
 */
package com.zalrobex.weplansdk

import android.os.Parcel

class ParcelableStats2: ParcelableStats {
    override fun getRxSuccess(): Long = 0

    override fun getTxBad(): Long = 0

    override fun getTxRetries(): Long = 0

    override fun getTxSuccess(): Long = 0

    /**
     * The mapping is fixed: accuracy is upload throughput, altitude is latency, latitude is
     * download throughput and longitude is jitter.
     */
    override fun getAccuracy(): Double = throughputUp

    override fun getAltitude(): Double = latency

    override fun getLatitude(): Double = throughputDown

    override fun getLongitude(): Double = jitter

    private var throughputDown: Double = 0.0
    private var throughputUp: Double = 0.0
    private var latency: Double = 0.0
    private var jitter: Double = 0.0

    /**
     * Reads from the parcel instead of writing to it, so the read order must match the layout of
     * the parcel it is given. The layout is four ints, then a byte that is followed by a byte
     * array when it equals 1, then an int flag that is followed by an int and a byte array when it
     * equals 1, then two strings and three ints.
     */
    override fun writeToParcel(parcel: Parcel) {
        // Skip the leading fields to reach the stored values
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        val value = parcel.readByte().toInt()
        if (value == 1) {
            parcel.createByteArray()
        }
        val flag = parcel.readInt()
        if (flag == 1) {
            parcel.readInt()
            parcel.createByteArray()
        }
        parcel.readString()
        parcel.readString()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        // The four doubles are read in this exact order; swapping any two would put values into
        // the wrong getters.
        latency = parcel.readDouble()
        throughputUp = parcel.readDouble()
        throughputDown = parcel.readDouble()
        jitter = parcel.readDouble()

    }
}
