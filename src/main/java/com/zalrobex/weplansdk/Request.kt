package com.zalrobex.weplansdk

/**
 * A request that runs with a callback of type CALLBACK. getDefaultResponse is the value to use when
 * there is no answer.
 */
interface Request<RESPONSE, CALLBACK> {
    fun execute(callback: CALLBACK): Subscription
    fun cancel()
    fun getDefaultResponse(): RESPONSE?
}
