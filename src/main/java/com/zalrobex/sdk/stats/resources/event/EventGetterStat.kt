/*
 * Describes a source whose latest status, when present, carries the data and the time it was
 * detected; refresh asks the source to update it.
 */
package com.zalrobex.sdk.stats.resources.event

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface EventGetterStat<T : Any?> {

    val latestStatus: Status<T>?

    fun refresh()
    /**
     * data and currentData give the same value, which is null while no status exists.
     */
    val data: T? get() = latestStatus?.status
    val currentData: T? get() = latestStatus?.status

    interface Status<T : Any?> {
        val detectionDate: WeplanDate
        /**
         * Recomputed on every read; a status detected at 1000 ms, read at 4000 ms, gives 3000.
         */
        val elapsedTimeInMillis: Long
            get() = WeplanDateUtils.nowMillis() - detectionDate.millis
        val status: T
    }
}
