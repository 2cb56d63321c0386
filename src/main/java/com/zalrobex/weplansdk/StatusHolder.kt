/*
 * Exposes the latest status of one event source along with when it was detected. Both data getters
 * return the latest snapshot's status, or null when there is none.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface StatusHolder<T> {
    fun refresh()
    val source: EventType
    fun getCurrentData(): T? = getLatestStatus()?.status
    fun getData(): T? = getLatestStatus()?.status

    fun getLatestStatus(): StatusSnapshot<T>?

    interface StatusSnapshot<T> {
        val detectionDate: WeplanDate
        val status: T
        // Recomputed on every read. For example, a snapshot detected at 1000 ms and read at 4000
        // ms gives 3000.
        val elapsedTimeInMillis: Long
            get() = WeplanDateUtils.nowMillis() - detectionDate.millis
    }
}
