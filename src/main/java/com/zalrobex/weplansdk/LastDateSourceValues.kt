package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The date of the oldest item a repository holds (null when it holds none), as the temporal id
 * cleanup reads it off each KPI repository.
 */
val LastDateSource.date: WeplanDate?
    get() = getDate2()
