/*
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
package com.zalrobex.weplansdk

interface SpeedTestListener: TransferListener {

    fun onSpeedTestResult(result: SpeedTestResult) {
    }

    fun onSpeedTestError(speedTestType: TransferType, error: SpeedTestError, throwable: Throwable) {
    }
}
