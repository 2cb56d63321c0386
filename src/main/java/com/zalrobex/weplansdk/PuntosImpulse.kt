package com.zalrobex.weplansdk

/**
 * Status flags of a cell carried through a parcel (ParcelableState): whether it is enabled and
 * whether it serves as primary or secondary cell. Callers read it as the cell's SdkExtensions
 * (CellInfoSource.getStatusSnapshot), so activity comes from NetworkFlags.isActive; a cell state
 * is never Wi-Fi, and roaming, unknown and visibility are not carried, so they read false.
 */
interface PuntosImpulse : SdkExtensions {
    override fun isEnabled(): Boolean
    fun isPrimary(): Boolean
    fun isSecondary(): Boolean

    override val isRoaming: Boolean get() = false
    override val isWifi: Boolean get() = false
    override val isUnknown: Boolean get() = false
    override fun isVisible(): Boolean = false
}
