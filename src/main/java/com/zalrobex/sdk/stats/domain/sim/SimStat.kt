package com.zalrobex.sdk.stats.domain.sim

/**
 * One SIM: its slot, subscription, operator and state.
 */
interface SimStat {
    val slotIndex: Int
    val subscriptionId: Int
    val mcc: Int
    val mnc: Int
    val carrierName: String
    val displayName: String
    val countryIso: String
    val tintColor: Int
    val simState: SimStateStat

    object Unknown : SimStat {
        override val slotIndex: Int = -1
        override val subscriptionId: Int = -1
        override val mcc: Int = -1
        override val mnc: Int = -1
        override val carrierName: String = ""
        override val displayName: String = ""
        override val countryIso: String = ""
        override val tintColor: Int = 0
        override val simState: SimStateStat = SimStateStat.Unknown
    }
}
