/*
 * Adapts a platform CellIdentityWcdma to CellIdentityWcdma2 by reading each field from the wrapped
 * object on access. Values that need a newer Android version get a fixed fallback on older
 * devices.
 */
package com.zalrobex.weplansdk

import android.telephony.CellIdentityWcdma

@Suppress("DEPRECATION")
internal class WcdmaCellIdentity(private val cellIdentityWcdma: CellIdentityWcdma): CellIdentityWcdma2 {

    override val cid: Int
        get() = cellIdentityWcdma.cid
    override val lac: Int
        get() = cellIdentityWcdma.lac
    override val mcc: Int
        get() = cellIdentityWcdma.mcc
    override val mnc: Int
        get() = cellIdentityWcdma.mnc

    override val psc: Int
        get() = cellIdentityWcdma.psc

    override val operatorNameLong: String
        get() = if(AndroidVersion.isAndroidPOrAbove()) cellIdentityWcdma.operatorAlphaLong?.toString().orEmpty() else ""

    override val operatorNameShort: String
        get() = if(AndroidVersion.isAndroidPOrAbove()) cellIdentityWcdma.operatorAlphaShort?.toString().orEmpty() else ""

    override val uarfcn: Int
        get() = if(AndroidVersion.isAndroidNOrAbove()) cellIdentityWcdma.uarfcn else Int.MAX_VALUE

    override fun toString(): String = cellIdentityWcdma.toString()

}
