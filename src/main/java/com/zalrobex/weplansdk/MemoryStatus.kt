package com.zalrobex.weplansdk

/**
 * The device memory as the activity manager reports it, in bytes: available, total, the threshold
 * under which memory counts as low, and whether it is low now.
 */
interface MemoryStatus {
    val available: Long
    val total: Long
    val threshold: Long
    val isLow: Boolean

    companion object MemoryStatusFactory {
        /**
         * Nothing known: every size zero, not low.
         */
        object MemoryStatusDefaults : MemoryStatus {
            override val available: Long = 0L
            override val total: Long = 0L
            override val threshold: Long = 0L
            override val isLow: Boolean = false
        }
    }
}
