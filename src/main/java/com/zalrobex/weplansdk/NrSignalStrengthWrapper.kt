/*
 * Adapts Android's 5G NR signal strength to the SDK's NrSignalInfo interface.
 */
package com.zalrobex.weplansdk

import android.telephony.CellSignalStrengthNr

internal class NrSignalStrengthWrapper(private val nrSignalStrength: CellSignalStrengthNr) : NrSignalInfo {

    /**
     * Each property is read from the platform object on every access, so values are never cached;
     * unavailable values are passed through as Android reports them.
     */
    override val asuLevel: Int
        get() = nrSignalStrength.asuLevel
    override val csiRsrp: Int
        get() = nrSignalStrength.csiRsrp
    override val csiRsrq: Int
        get() = nrSignalStrength.csiRsrq
    override val csiSinr: Int
        get() = nrSignalStrength.csiSinr
    override val dbm: Int
        get() = nrSignalStrength.dbm
    override val level: Int
        get() = nrSignalStrength.level
    override val ssRsrp: Int
        get() = nrSignalStrength.ssRsrp
    override val ssRsrq: Int
        get() = nrSignalStrength.ssRsrq
    override val ssSinr: Int
        get() = nrSignalStrength.ssSinr

}
