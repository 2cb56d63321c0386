package com.zalrobex.weplansdk

import android.os.Parcel

/**
 * Holds transmit and receive counters with their ratios, filled from a Parcel by writeToParcel,
 * which reads rather than writes. Values must be read in the exact order and types in which they
 * were written, since the counters sit at the end after a run of skipped values.
 */
class TrafficCounters: ParcelableStats {
    private var txSuccess: Long = 0
        private set
    var txSuccessRatio: Double = 0.0
        private set
    private var txRetries: Long = 0
        private set
    var txRetriesRatio: Double = 0.0
        private set
    private var txBad: Long = 0
        private set
    var txBadRatio: Double = 0.0
        private set
    private var rxSuccess: Long = 0
        private set
    var rxSuccessRatio: Double = 0.0
        private set

    override fun getTxSuccess(): Long = txSuccess
    override fun getTxRetries(): Long = txRetries
    override fun getTxBad(): Long = txBad
    override fun getRxSuccess(): Long = rxSuccess

    /**
     * The location-named getters return the ratios, in the same places as TransferStats3:
     * latitude tx bad, longitude rx success, altitude tx success, accuracy tx retries.
     */
    override fun getLatitude(): Double = txBadRatio
    override fun getLongitude(): Double = rxSuccessRatio
    override fun getAltitude(): Double = txSuccessRatio
    override fun getAccuracy(): Double = txRetriesRatio

    override fun writeToParcel(parcel: Parcel) {
        // The values written before the traffic counters are read and discarded
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        // A byte array follows only when the preceding byte flag is 1, and an int plus a byte
        // array only when the next int is 1; skipping them only in those cases keeps later reads
        // aligned.
        if (parcel.readByte().toInt() == 1) {
            parcel.createByteArray()
        }
        if (parcel.readInt() == 1) {
            parcel.readInt()
            parcel.createByteArray()
        }
        parcel.readBoolean()
        parcel.readBoolean()
        parcel.readString()
        parcel.readString()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readInt()
        parcel.readBoolean()
        // Each counter is read as a long followed directly by its ratio as a double, in the order
        // tx success, tx retries, tx bad, rx success.
        txSuccess = parcel.readLong()
        txSuccessRatio = parcel.readDouble()
        txRetries = parcel.readLong()
        txRetriesRatio = parcel.readDouble()
        txBad = parcel.readLong()
        txBadRatio = parcel.readDouble()
        rxSuccess = parcel.readLong()
        rxSuccessRatio = parcel.readDouble()
    }
}
