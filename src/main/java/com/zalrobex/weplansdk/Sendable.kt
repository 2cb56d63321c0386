package com.zalrobex.weplansdk

/**
 * A queue of data to send; processQueue sends it batch after batch.
 */
interface Sendable {
    fun processQueue()
}
