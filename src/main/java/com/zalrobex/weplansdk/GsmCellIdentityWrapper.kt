/*
 * Adapts the platform CellIdentityGsm to CellIdentityGsm2, reading identifiers directly from it
 * and leaving cellId, nonEncriptedCellId, type and toJsonString to the interface defaults. Values
 * that the running Android version cannot supply come back as Integer.MAX_VALUE for numbers or an
 * empty string for operator names.
 */
package com.zalrobex.weplansdk

import android.telephony.CellIdentityGsm

class GsmCellIdentityWrapper(private val cellIdentityGsm: CellIdentityGsm) : CellIdentityGsm2 {

    override val arfcn: Int
        get() {
            // arfcn and bsic are read only when isGsmExtendedSupported is true; otherwise
            // Integer.MAX_VALUE marks them as unavailable.
            return if (AndroidVersion.isGsmExtendedSupported())
                cellIdentityGsm.arfcn
            else Integer.MAX_VALUE
        }
    override val bsic: Int
        get() {
            return if (AndroidVersion.isGsmExtendedSupported()) cellIdentityGsm.bsic
            else Integer.MAX_VALUE
        }
    override val cellId: Long
        get() {
            return super.cellId
        }
    override val cid: Int
        get() {
            return cellIdentityGsm.cid
        }
    override val lac: Int
        get() {
            return cellIdentityGsm.lac
        }
    override val mcc: Int
        get() {
            return cellIdentityGsm.mcc
        }

    override val mnc: Int
        get() {
            return cellIdentityGsm.mnc
        }
    override val nonEncriptedCellId: String
        get() {
            return super.nonEncriptedCellId
        }
    override val operatorNameLong: String
        get() {
            // An empty string is returned both when the version lacks operator names and when the
            // platform gives null.
            if (AndroidVersion.isOperatorAlphaSupported()) {
                cellIdentityGsm.operatorAlphaLong?.toString()?.let {
                    return it
                }
            }
            return ""
        }
    override val operatorNameShort: String
        get() {
            if (AndroidVersion.isOperatorAlphaSupported()) {
                cellIdentityGsm.operatorAlphaShort?.toString()?.let {
                    return it
                }
            }
            return ""
        }
    override val type: CellType
        get() {
            return super.type
        }

    override fun toJsonString(): String {
        return super.toJsonString()
    }

    /**
     * Shows the platform object's text, not values computed by this wrapper.
     */
    override fun toString(): String {
        return cellIdentityGsm.toString()
    }
}
