package com.zalrobex.sdk.stats.domain.model

import java.util.concurrent.TimeUnit

/**
 * A length of time in milliseconds, with readable forms for the stats screens.
 */
class TimeDuration private constructor(val millis: Long) {

    /**
     * Every non-zero unit down to seconds, e.g. 3723000 ms is "1h 2m 3s"; under a second it is
     * the milliseconds, e.g. "250ms".
     */
    fun toComplexReadableTime(): String {
        if (millis < 1000) return "${millis}ms"
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return listOf(hours to "h", minutes to "m", seconds to "s")
            .filter { it.first > 0 }
            .joinToString(" ") { "${it.first}${it.second}" }
    }

    /**
     * Only the largest unit reached, rounded down, e.g. 3723000 ms is "1h".
     */
    fun toSingleReadableTime(): String = when {
        millis >= TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toHours(millis)}h"
        millis >= TimeUnit.MINUTES.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(millis)}m"
        millis >= 1000 -> "${TimeUnit.MILLISECONDS.toSeconds(millis)}s"
        else -> "${millis}ms"
    }

    companion object {
        operator fun get(millis: Long): TimeDuration = TimeDuration(millis)
    }
}
