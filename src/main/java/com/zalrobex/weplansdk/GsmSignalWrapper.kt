/*
 * Adapts a platform GSM signal-strength object to CellSignalGsm. Asu level, dBm, level and
 * toString pass straight through. Signal strength, bit error rate and timing advance are each
 * computed once, on first read. For each of them the Android version decides between the public
 * getter and a reflective read of a private field. A failed reflective read is logged and yields
 * Int.MAX_VALUE.
 */
package com.zalrobex.weplansdk

import android.telephony.CellSignalStrengthGsm
import com.zalrobex.utils.logger.Logger

internal class GsmSignalWrapper(private val gsm: CellSignalStrengthGsm): CellSignalGsm {

    @Suppress("PrivateApi")
    private fun CellSignalStrengthGsm.readPrivateInt(fieldName: String): Int {
        return try {
            val field = this.javaClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.getInt(this)
        } catch (e: Exception) {
            Logger.error(e, "Error getting value $fieldName")
            Int.MAX_VALUE
        }
    }

    private val signalStrengthValue by lazy {
        // From Android Q on, signal strength is Int.MAX_VALUE without reading the wrapped object
        // at all.
        if (AndroidVersion.isAndroidQOrAbove()) {
            Int.MAX_VALUE
        } else {
            gsm.readPrivateInt("mSignalStrength")
        }
    }

    private val bitErrorRateValue by lazy {
        if (AndroidVersion.isAndroidQOrAbove()) {
            gsm.bitErrorRate
        } else {
            gsm.readPrivateInt("mBitErrorRate")
        }
    }

    private val timingAdvanceValue by lazy {
        // Timing advance uses the public getter from Oreo on, while bit error rate does so only
        // from Q on.
        if (AndroidVersion.isOreoOrAbove()) {
            gsm.timingAdvance
        } else {
            gsm.readPrivateInt("mTimingAdvance")
        }
    }

    override val asuLevel: Int
        get() = gsm.asuLevel
    override val bitErrorRate: Int
        get() = this.bitErrorRateValue
    override val dbm: Int
        get() = gsm.dbm
    override val level: Int
        get() = gsm.level
    override val signalStrength: Int
        get() = this.signalStrengthValue
    override val timingAdvance: Int
        get() = this.timingAdvanceValue


    override fun toString(): String = gsm.toString()

}
