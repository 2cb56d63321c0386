package com.zalrobex.weplansdk

interface SubscriptionCoverageSource: PingSnapshot, SdkInfo {

    /**
     * Both supertypes declare these members, so the PingSnapshot version is chosen explicitly.
     */
    override val isDefaultActive: Boolean
        get() = super<PingSnapshot>.isDefaultActive

    override val subscriptionCoverage: NeighbourCell<CellIdentity2, CellSignal>
        get() = super<PingSnapshot>.subscriptionCoverage
}
