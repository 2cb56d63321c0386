package com.zalrobex.weplansdk

import android.telephony.CellIdentityCdma

class CdmaCellIdentityWrapper(private val cellIdentity: CellIdentityCdma) : CellIdentity5 {

    /**
     * -1 is the value used for unknown identifiers.
     */
    override val unknownId: Int
        get() = -1

    /**
     * Lazy values are computed once on first access; plain getters read cellIdentity on every
     * call.
     */
    override val identityClazz: Class<*> by lazy {
        CellIdentity5.CellIdentityDefaults.getCellClassDefault(this)
    }

    /**
     * Copy of systemId taken on first read.
     */
    override val sid: Int by lazy {
        systemId
    }

    override val isValid: Boolean by lazy {
        CellIdentity5.CellIdentityDefaults.isRegisteredDefault(this)
    }

    override val basestationId: Int
        get() = cellIdentity.basestationId
    override val cellId: Long by lazy {
        CellIdentity5.CellIdentityDefaults.getCellIdDefault(this)
    }
    override val latitude: Int
        get() = cellIdentity.latitude
    override val longitude: Int
        get() = cellIdentity.longitude
    override val networkId: Int
        get() = cellIdentity.networkId
    override val nonEncriptedCellId: String by lazy {
        CellIdentity5.CellIdentityDefaults.getNonEncriptedCellIdDefault(this)
    }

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

    override val type: CellType by lazy {
        CellIdentity5.CellIdentityDefaults.getTypeDefault(this)
    }

    override fun toJsonString(): String {
        return CellIdentity5.CellIdentityDefaults.toJsonStringDefault(this)
    }

    override fun toString(): String {
        // Uses the platform identity's text.
        return cellIdentity.toString()
    }
}
