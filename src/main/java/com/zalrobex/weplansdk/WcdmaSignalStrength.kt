/*
 * Adapts a platform WCDMA signal reading to WcdmaSignal2. asuLevel, dbm and level come straight
 * from the platform object. The other four values come from lazies. On supported versions, those
 * lazies read a one-time parcel copy of the platform object. Otherwise they use reflection (for
 * bit error rate only) or Int.MAX_VALUE.
 */
package com.zalrobex.weplansdk

import android.os.Parcel
import android.os.Parcelable
import android.telephony.CellSignalStrengthWcdma
import com.zalrobex.utils.logger.Logger

internal class WcdmaSignalStrength(private val wcdma: CellSignalStrengthWcdma): WcdmaSignal2 {

    /**
     * The parcel copy is made and logged at most once, on the first read of any parcel-backed
     * value.
     */
    private val cellSignalLazy: Lazy<WcdmaSignalStrengthParcel> = lazy {
        readParcel(wcdma).also {
            Logger.info("Wcdma cell: $wcdma")
        }
    }

    /**
     * Reads a non-public int field through reflection. Any failure, such as a missing or
     * inaccessible field, is logged and gives Int.MAX_VALUE.
     */
    private fun readPrivateInt(wcdma: CellSignalStrengthWcdma, fieldName: String): Int {
        return try {
            val field = wcdma.javaClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.getInt(wcdma)
        } catch (e: Exception) {
            Logger.error(e, "Error getting value $fieldName")
            Int.MAX_VALUE
        }
    }

    private val bitErrorRateLazy: Lazy<Int> = lazy {
        if (AndroidVersion.isSupported()) {
            // When supported, the bit error rate comes from the parcel's rssi2 value; otherwise it
            // comes from the reflected mBitErrorRate field.
            parcelableSignal.rssi2.toInt()
        } else {
            readPrivateInt(wcdma, "mBitErrorRate")
        }
    }

    private val bitErrorRateValue: Int
        get() = bitErrorRateLazy.value

    private val ecNoLazy: Lazy<Int> = lazy {
        if (AndroidVersion.isSupported()) {
            parcelableSignal.ecNo2.toInt()
        } else {
            // ecNo has no fallback source, so unsupported versions always report Int.MAX_VALUE.
            Int.MAX_VALUE
        }
    }

    private val ecNoValue: Int
        get() = ecNoLazy.value

    private val rscpLazy: Lazy<Int> = lazy {
        if (AndroidVersion.isSupported()) {
            parcelableSignal.rscp2.toInt()
        } else {
            Int.MAX_VALUE
        }
    }

    private val rscpValue: Int
        get() = rscpLazy.value

    private val rssiLazy: Lazy<Int> = lazy {
        if (AndroidVersion.isSupported()) {
            parcelableSignal.getAsuLevel2().toInt()
        } else {
            Int.MAX_VALUE
        }
    }

    private val rssiValue: Int
        get() = rssiLazy.value

    private val parcelableSignal: WcdmaSignalStrengthParcel
        get() = cellSignalLazy.value

    /**
     * Holds five ints read from a parcel in the order asuLevel, rssi, rscp, ecNo, bitErrorRate.
     * Every field defaults to Int.MAX_VALUE.
     */
    class WcdmaSignalStrengthParcel : Parcelable {

        private var asuLevel           = Int.MAX_VALUE
        private var rssi               = Int.MAX_VALUE
        private var rscp               = Int.MAX_VALUE
        private var ecNo               = Int.MAX_VALUE
        private var bitErrorRate       = Int.MAX_VALUE

        constructor()

        constructor(parcel: Parcel) : this() {

            // If a read throws partway through, the fields already read keep their values and the
            // rest stay Int.MAX_VALUE.
            try {
                asuLevel        = parcel.readInt()
                rssi            = parcel.readInt()
                rscp            = parcel.readInt()
                ecNo            = parcel.readInt()
                bitErrorRate    = parcel.readInt()
            } catch (e: Exception) {
                Logger.error(e, "Error parsing Wcdma Signal Strength")
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the fields in the same order the parcel constructor reads them, so a write
         * followed by a read gives back identical values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(asuLevel)
            out.writeInt(rssi)
            out.writeInt(rscp)
            out.writeInt(ecNo)
            out.writeInt(bitErrorRate)
        }

        val rssi2: Int
            get() = rssi

        val ecNo2: Int
            get() = ecNo

        val rscp2: Int
            get() = rscp

        fun getAsuLevel2(): Int {
            return asuLevel
        }

        /**
         * This CREATOR is the standard hook Android uses to rebuild the object from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<WcdmaSignalStrengthParcel> {
            override fun createFromParcel(parcel: Parcel): WcdmaSignalStrengthParcel {
                return WcdmaSignalStrengthParcel(parcel)
            }

            override fun newArray(size: Int): Array<WcdmaSignalStrengthParcel?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The position is reset before writing and again before reading so parsing starts at the first
     * written int. The parcel is recycled only after the copy holds plain ints.
     */
    private fun readParcel(wcdma: CellSignalStrengthWcdma): WcdmaSignalStrengthParcel {
        val parcel = Parcel.obtain()
        parcel.setDataPosition(0)
        wcdma.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val cellSignalStrengthParcel = WcdmaSignalStrengthParcel(parcel)
        parcel.recycle()
        return cellSignalStrengthParcel
    }

    override val asuLevel: Int
        get() = wcdma.asuLevel
    override val bitErrorRate: Int
        get() = bitErrorRateValue
    override val dbm: Int
        get() = wcdma.dbm
    override val ecNo: Int
        get() = ecNoValue
    override val level: Int
        get() = wcdma.level
    override val rscp: Int
        get() = rscpValue
    override val rssi: Int
        get() = rssiValue

    override fun toString(): String = wcdma.toString()
}
