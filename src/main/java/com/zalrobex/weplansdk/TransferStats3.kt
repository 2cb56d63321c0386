/*
 * Reads transfer counters and their rates from a Parcel and keeps them for the getters.
 */
package com.zalrobex.weplansdk

import android.os.Parcel

class TransferStats3 : ParcelableStats {

    private var rxSuccess: Long = 0
    private var rxSuccessRate: Double = 0.0
    private var txBad: Long = 0
    private var txBadRate: Double = 0.0
    private var txRetries: Long = 0
    private var txRetriesRate: Double = 0.0
    private var txSuccess: Long = 0
    private var txSuccessRate: Double = 0.0


    override fun getLatitude(): Double = txBadRate
    override fun getLongitude(): Double = rxSuccessRate
    override fun getAltitude(): Double = txSuccessRate
    override fun getAccuracy(): Double = txRetriesRate
    override fun getRxSuccess(): Long = rxSuccess
    override fun getTxBad(): Long = txBad
    override fun getTxRetries(): Long = txRetries
    override fun getTxSuccess(): Long = txSuccess

    /**
     * The values are read in the same order as they were written, so any change to the preceding
     * layout shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel) {
        parcel.apply {
            // Skip the fields written before the transfer stats
            readInt()
            readInt()
            readInt()
            readInt()
            readInt()
            readInt()

            // The optional blocks are present only when their flag reads 1: a byte array after a
            // byte flag, then an int and a byte array after an int flag.
            if (readByte().toInt() == 1) {
                createByteArray()
            }
            if (readInt() == 1) {
                readInt()
                createByteArray()
            }

            readString()
            readString()
            readInt()
            readInt()
            readInt()
            readInt()
            readInt()
            readInt()
            readInt()

            // The stats follow as four pairs, each a long count and then its double rate, in this
            // order: tx success, tx retries, tx bad, rx success.
            readLong().also {
                txSuccess = it
            }
            readDouble().also {
                txSuccessRate = it
            }
            readLong().also {
                txRetries = it
            }
            readDouble().also {
                txRetriesRate = it
            }
            readLong().also {
                txBad = it
            }
            readDouble().also {
                txBadRate = it
            }
            readLong().also {
                rxSuccess = it
            }
            readDouble().also {
                rxSuccessRate = it
            }
        }
    }

}
