package com.zalrobex.utils.date

/** The span from startDateTime to endDateTime. */
class WeplanInterval(val startDateTime: WeplanDate, val endDateTime: WeplanDate) {

    val startMillis: Long get() = startDateTime.millis

    val endMillis: Long get() = endDateTime.millis

    override fun toString(): String = "[$startDateTime, $endDateTime]"
}
