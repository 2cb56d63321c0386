package com.zalrobex.sdk.stats.domain.sim

/**
 * One SIM: its slot, subscription, operator and state. Getter functions, as its implementer
 * (the service state stats' SIM view) overrides them.
 */
interface SimStat {
    fun getSlotIndex(): Int
    fun getSubscriptionId(): Int
    fun getMcc(): Int
    fun getMnc(): Int
    fun getCarrierName(): String
    fun getDisplayName(): String
    fun getCountryIso(): String
    fun getTintColor(): Int
    fun getSimState(): SimStateStat

    object Unknown : SimStat {
        override fun getSlotIndex(): Int = -1
        override fun getSubscriptionId(): Int = -1
        override fun getMcc(): Int = -1
        override fun getMnc(): Int = -1
        override fun getCarrierName(): String = ""
        override fun getDisplayName(): String = ""
        override fun getCountryIso(): String = ""
        override fun getTintColor(): Int = 0
        override fun getSimState(): SimStateStat = SimStateStat.Unknown
    }
}
