package com.zalrobex.mythroughput.commons

import com.zalrobex.mythroughput.domain.throughput.Throughput

/**
 * Called by ThroughputController after each reading with the notification text and the delta it
 * shows.
 */
interface UpdateNotificationCallback {
    fun updateNotification(text: String, throughput: Throughput)
}
