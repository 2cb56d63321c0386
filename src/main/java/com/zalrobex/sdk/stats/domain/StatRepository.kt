package com.zalrobex.sdk.stats.domain

import com.zalrobex.utils.date.WeplanDate

/**
 * Stores stats of type BASE and gives back the stored DATA whose date lies in [dateStart, dateEnd].
 * DATA only comes out, so a repository of a narrower DATA serves as one of a wider.
 */
interface StatRepository<BASE, out DATA : BASE> {
    fun add(data: BASE)

    fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<DATA>
}
