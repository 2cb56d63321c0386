package com.zalrobex.sdk.stats.domain.model

/**
 * The operators of the SIM and of the network it is connected to.
 */
interface SimConnectionStat {
    val simOperator: String
    val simOperatorName: String
    val networkOperator: String
    val networkOperatorName: String

    object Unknown : SimConnectionStat {
        override val simOperator: String = ""
        override val simOperatorName: String = ""
        override val networkOperator: String = ""
        override val networkOperatorName: String = ""
    }
}
