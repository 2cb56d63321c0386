/*
 * Turns a callback-based device status request into a blocking read that waits on a one-count
 * latch.
 */
package com.zalrobex.weplansdk

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

interface AsyncDeviceStatusSource {

    // Blocks for up to three seconds waiting for the asynchronous result
    val asyncDeviceStatus: DeviceState?
        get() {
            var result: DeviceState? = null
            val latch = CountDownLatch(1)
            requestAsyncDeviceStatus { status ->
                result = status
                latch.countDown()
            }
            latch.await(3, TimeUnit.SECONDS)
            // If the callback has not run before the timeout, this returns null.
            return result
        }

    fun requestAsyncDeviceStatus(onResult: (DeviceState) -> Unit)
}
