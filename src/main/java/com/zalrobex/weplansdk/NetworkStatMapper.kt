package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.NetworkStat

/**
 * The stat for a network type. Both enums list the same networks under the same readable names,
 * and type ids repeat (LTE and LTE_NR share 13), so the lookup goes by name.
 */
fun NetworkType2.toNetworkStat(): NetworkStat = NetworkStat.get(label)
