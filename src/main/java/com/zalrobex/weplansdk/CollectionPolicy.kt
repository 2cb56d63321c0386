/*
 * Describes collection limits and batch mode; DEFAULT holds fallback values, and
 * EventConfigDefault reuses them so callers need only choose a BatchMode.
 */
package com.zalrobex.weplansdk

import java.util.concurrent.TimeUnit

interface CollectionPolicy {
    val timeNetwork: Long
    val timeWifi: Long
    val itemLimit: Int
    val collectionLimit: Int
    val serializationMethod: BatchMode

    object DEFAULT: CollectionPolicy {
        /**
         * One day and six hours in milliseconds: 86,400,000 and 21,600,000.
         */
        override val timeNetwork: Long = TimeUnit.DAYS.toMillis(1)
        override val timeWifi: Long = TimeUnit.HOURS.toMillis(6)
        override val itemLimit: Int = 100
        override val collectionLimit: Int = 0
        override val serializationMethod: BatchMode = BatchMode.AsArrayEvents
    }

    /**
     * Unset arguments copy DEFAULT's values; serializationMethod has no default.
     */
    class EventConfigDefault(
        override val timeNetwork: Long = DEFAULT.timeNetwork,
        override val timeWifi: Long = DEFAULT.timeWifi,
        override val itemLimit: Int = DEFAULT.itemLimit,
        override val collectionLimit: Int = DEFAULT.collectionLimit,
        override val serializationMethod: BatchMode
    ): CollectionPolicy
}
