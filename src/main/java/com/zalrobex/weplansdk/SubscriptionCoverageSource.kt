/*
 * Combines PingSnapshot and SdkInfo, and resolves their clashing isGeoReferenced and cellSdk
 * members by using PingSnapshot's versions.
 */
package com.zalrobex.weplansdk

interface SubscriptionCoverageSource: PingSnapshot, SdkInfo {

    override fun isGeoReferenced(): Boolean =
        super<PingSnapshot>.isGeoReferenced()

    override val cellSdk: NeighbourCell<CellIdentity2, CellSignal>?
        get() = super<PingSnapshot>.cellSdk
}
