/*
 * Adapts a DeviceNetworkInfo to the stats-domain SimConnectionStat. The anonymous object's getters
 * read the receiver on every access, so the four operator fields follow it rather than copying
 * values at conversion time.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.SimConnectionStat

fun DeviceNetworkInfo.toSimConnectionStat(): SimConnectionStat {
    return object: SimConnectionStat {
        override val networkOperator: String
            get() = this@toSimConnectionStat.networkOperator
        override val networkOperatorName: String
            get() = this@toSimConnectionStat.networkOperatorName
        override val simOperator: String
            get() = this@toSimConnectionStat.simOperator
        override val simOperatorName: String
            get() = this@toSimConnectionStat.simOperatorName

    }
}
