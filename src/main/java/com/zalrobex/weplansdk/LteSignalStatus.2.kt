package com.zalrobex.weplansdk

import android.telephony.CellSignalStrengthLte
import com.zalrobex.utils.logger.Logger

/**
 * Every value that is not available, whether by Android version or by a failed reflective read, is
 * reported as Int.MAX_VALUE.
 */
class LteSignalStatus(private val cellSignalStrength: CellSignalStrengthLte) : CellSignalLte {

    /**
     * Each lazy is computed once on first access and then cached for this instance. The dbm, asu,
     * level and timing advance getters instead read the wrapped object on every call.
     */
    private val signalStrength = lazy {
        // From Q on, no source is used and the value is always Int.MAX_VALUE.
        if (AndroidVersion.isAndroidQOrAbove()) {
            Int.MAX_VALUE
        } else queryInt(cellSignalStrength, "mSignalStrength")
    }

    private val rsrp = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.rsrp
        } else queryInt(cellSignalStrength, "mRsrp")
    }

    private val rsrq = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.rsrq
        } else queryInt(cellSignalStrength, "mRsrq")
    }

    private val rssnr = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.rssnr
        } else queryInt(cellSignalStrength, "mRssnr")
    }

    private val cqi = lazy {
        if (AndroidVersion.isOreoOrAbove()) {
            cellSignalStrength.cqi
        } else queryInt(cellSignalStrength, "mCqi")
    }

    private val rssi = lazy {
        // Before Q, rssi is never queried and is always Int.MAX_VALUE.
        if (AndroidVersion.isAndroidQOrAbove()) {
            cellSignalStrength.rssi
        } else Int.MAX_VALUE
    }

    /**
     * Reads a private int field by reflection for versions without a public getter. Any failure,
     * such as a missing field, is logged and yields Int.MAX_VALUE instead of throwing.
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

    override fun getCqi(): Int = readCqi()
    override fun getDbm(): Int = cellSignalStrength.dbm
    override fun getRsrp(): Int = readRsrp()
    override fun getRsrq(): Int = readRsrq()
    override fun getRssi(): Int = readRssi()
    override fun getRssnr(): Int = readRssnr()
    override fun getSignalStrength(): Int = readSignalStrength()
    override fun getAsuLevel(): Int = cellSignalStrength.asuLevel
    override fun getLevel(): Int = cellSignalStrength.level
    override fun getTimingAdvance(): Int = cellSignalStrength.timingAdvance

    private fun readRsrq(): Int = rsrq.value
    private fun readCqi(): Int = cqi.value
    private fun readRssnr(): Int = rssnr.value
    private fun readRssi(): Int = rssi.value
    private fun readSignalStrength(): Int = signalStrength.value
    private fun readRsrp(): Int = rsrp.value

    override fun toString(): String {
        return cellSignalStrength.toString()
    }
}
