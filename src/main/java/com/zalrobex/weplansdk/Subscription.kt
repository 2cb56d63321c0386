package com.zalrobex.weplansdk

/**
 * A running request; cancel() stops it and its callback is not called.
 */
interface Subscription {
    fun cancel()
}
