/*
 * Adapts the platform CellIdentityCdma to the SDK's CellIdentity5 interface. Every getter reads
 * the wrapped identity on each access, with nothing cached.
 */
package com.zalrobex.weplansdk

import android.telephony.CellIdentityCdma

class CdmaCellIdentityWrapper(private val cellIdentity: CellIdentityCdma) : CellIdentity5 {

    override val basestationId: Int
        get() = cellIdentity.basestationId
    override val latitude: Int
        get() = cellIdentity.latitude
    override val longitude: Int
        get() = cellIdentity.longitude
    override val networkId: Int
        get() = cellIdentity.networkId

    override val operatorNameLong: String
        get() = if (AndroidVersion.isAndroidPOrAbove()) {
            cellIdentity.operatorAlphaLong?.toString() ?: ""
        } else {
            ""
        }
    override val operatorNameShort: String
        get() = if (AndroidVersion.isAndroidPOrAbove()) {
            cellIdentity.operatorAlphaShort?.toString() ?: ""
        } else {
            ""
        }

    override val systemId: Int
        get() = cellIdentity.systemId

    override fun toString(): String {
        return cellIdentity.toString()
    }
}
