/*
 * Wraps an Android CellSignalStrengthLte behind the LteSignalStatus interface. Values whose source
 * depends on the Android version are computed once, lazily. On newer releases they come from
 * public getters; on older ones they are read from private fields by reflection. Int.MAX_VALUE,
 * the value Android uses for unavailable readings, is returned whenever a value cannot be
 * obtained.
 */
package com.zalrobex.weplansdk

import android.telephony.CellSignalStrengthLte
import com.zalrobex.utils.logger.Logger

class LteSignalStrength(private val cellSignalStrength: CellSignalStrengthLte) : LteSignalStatus {

    /**
     * From Android Q this reports Int.MAX_VALUE without reading anything. Below Q it reads the
     * private field, which can also yield Int.MAX_VALUE if the read fails.
     */
    private val signalStrengthLazy = lazy {
        if (AndroidVersion.isAndroidQOrAbove()) {
            Int.MAX_VALUE
        } else queryInt(cellSignalStrength, "mSignalStrength")
    }

    /**
     * Oreo and above expose a public getter; earlier releases need the private field read.
     */
    private val rsrpLazy = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.rsrp
        } else queryInt(cellSignalStrength, "mRsrp")
    }

    private val rsrqLazy = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.rsrq
        } else queryInt(cellSignalStrength, "mRsrq")
    }

    private val rssnrLazy = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.rssnr
        } else queryInt(cellSignalStrength, "mRssnr")
    }

    private val cqiLazy = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.cqi
        } else queryInt(cellSignalStrength, "mCqi")
    }

    /**
     * RSSI has no fallback: below Q it is Int.MAX_VALUE with no reflection attempt.
     */
    private val rssiLazy = lazy {
        if (AndroidVersion.isAndroidQOrAbove()) {
            cellSignalStrength.rssi
        } else Int.MAX_VALUE
    }

    /**
     * getDeclaredField searches only the runtime class's own fields, not its superclasses. Any
     * failure, such as a missing field or denied access, is logged and leaves the Int.MAX_VALUE
     * default.
     */
    private fun queryInt(cellSignalStrengthGsm: CellSignalStrengthLte, key: String): Int {
        var value = Int.MAX_VALUE
        try {
            val signalStrengthClass: Class<*> = cellSignalStrengthGsm.javaClass
            val mSignalStrength = signalStrengthClass.getDeclaredField(key)
            mSignalStrength.isAccessible = true
            value = mSignalStrength.getInt(cellSignalStrengthGsm)
        } catch (e: Exception) {
            Logger.error(e, "Error getting value $key")
        }
        return value
    }

    override val cqi: Int
        get() = readCqi()
    /**
     * These four values are read from the wrapped object on every access rather than cached.
     */
    override val dbm: Int
        get() = cellSignalStrength.dbm
    override val rsrp: Int
        get() = readRsrp()
    override val rsrq: Int
        get() = readRsrq()
    override val rssi: Int
        get() = readRssi()
    override val rssnr: Int
        get() = readRssnr()
    override val signalStrength: Int
        get() = readSignalStrength()
    override val asuLevel: Int
        get() = cellSignalStrength.asuLevel
    override val level: Int
        get() = cellSignalStrength.level
    override val timingAdvance: Int
        get() = cellSignalStrength.timingAdvance

    private fun readRsrq(): Int = rsrqLazy.value
    private fun readCqi(): Int = cqiLazy.value
    private fun readRssnr(): Int = rssnrLazy.value
    private fun readRssi(): Int = rssiLazy.value
    private fun readSignalStrength(): Int = signalStrengthLazy.value
    private fun readRsrp(): Int = rsrpLazy.value

    /**
     * Delegates to the platform object's text form, so logs show the raw Android fields.
     */
    override fun toString(): String {
        return cellSignalStrength.toString()
    }
}
