/*
 * Adapts Android's CellIdentityLte to LteCellIdentity, reading each value from the platform object
 * on every access. Values that only some Android versions provide are guarded: operator names fall
 * back to empty text, while channel and ENB values fall back to Int.MAX_VALUE.
 */
package com.zalrobex.weplansdk

import android.telephony.CellIdentityLte

class CellIdentityLteWrapper(
    private val cellIdentityLte: CellIdentityLte) : LteCellIdentity {

    override val operatorNameLong: String
        get() {

        return if (AndroidVersion.isOperatorAlphaSupported()) {
            // The platform value may be null, so it becomes empty text and callers never receive
            // null.
            cellIdentityLte.operatorAlphaLong?.toString() ?: ""
        } else ""
    }

    override val operatorNameShort: String
        get() {

        return if (AndroidVersion.isOperatorAlphaSupported()) {
            cellIdentityLte.operatorAlphaShort?.toString() ?: ""
        } else ""
    }

    override val ci: Int
        get() = cellIdentityLte.ci
    override val earfcn: Int
        get() {
        // Int.MAX_VALUE stands for an unavailable value when the version check fails, so callers
        // must test for it rather than for zero.
        return if (AndroidVersion.hasRadioChannelInfo()) cellIdentityLte.earfcn
        else Int.MAX_VALUE
    }

    override val mcc: Int
        get() = cellIdentityLte.mcc
    override val mnc: Int
        get() = cellIdentityLte.mnc
    override val pci: Int
        get() = cellIdentityLte.pci
    override val tac: Int
        get() = cellIdentityLte.tac
    override val enbId: Int
        get() {
        return if (AndroidVersion.hasEnbId()) cellIdentityLte.bandwidth
        else Int.MAX_VALUE
    }

    override val aggregatedCells: List<Int>
        get() {
        // Gives an empty list, never null, before Android 11.
        return if (AndroidVersion.isAndroid11OrAbove()) cellIdentityLte.bands.toList() else listOf()
    }

    /**
     * Uses the platform object's text form, so logs show the raw identity.
     */
    override fun toString(): String = cellIdentityLte.toString()

}
