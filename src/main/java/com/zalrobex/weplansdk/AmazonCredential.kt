/*
 * Describes Amazon credentials plus the Firehose stream name and region each stream uses; the
 * availability, expiry and validity checks are derived from the key fields and the expiry date.
 */
package com.zalrobex.weplansdk

import com.amazonaws.regions.Regions
import com.zalrobex.utils.date.WeplanDate

interface AmazonCredential {

    val accessKeyId: String
    val keySecret: String
    val expireDate: WeplanDate

    fun getStreamName(stream: FirehoseStream): String
    fun getStreamRegion(stream: FirehoseStream): String

    fun needRefreshStream(): Boolean

    val isAvailable: Boolean get() = accessKeyId.isNotEmpty() && keySecret.isNotEmpty()
    val isExpired: Boolean get() = expireDate.isBeforeNow()
    /**
     * Needs both keys non-empty and an expiry date that has not yet passed.
     */
    val isValid: Boolean get() = isAvailable && !isExpired

    /**
     * Because both keys are empty, isAvailable, and so isValid, is always false here.
     */
    object Empty : AmazonCredential {

        override val accessKeyId: String
            get() = ""
        override val keySecret: String
            get() = ""
        override val expireDate: WeplanDate
            get() = WeplanDate(0L)

        override fun getStreamName(firehoseStream: FirehoseStream): String = ""
        override fun getStreamRegion(firehoseStream: FirehoseStream): String = Regions.EU_WEST_1.name
        override fun needRefreshStream(): Boolean = false

    }
}
