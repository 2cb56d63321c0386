/*
 * Turns a callback subscription into a blocking read: get subscribes, waits on a one-count latch
 * for the first delivered value, then returns it.
 */
package com.zalrobex.weplansdk

import java.util.concurrent.CountDownLatch

interface AsyncValueProvider {
    fun subscribe(listener: (SdkRequestSource) -> Unit)
    fun get(): SdkRequestSource {
        val latch = CountDownLatch(1)
        var result: SdkRequestSource? = null
        subscribe {
            result = it
            latch.countDown()
        }
        latch.await()
        return result!!
    }
}
