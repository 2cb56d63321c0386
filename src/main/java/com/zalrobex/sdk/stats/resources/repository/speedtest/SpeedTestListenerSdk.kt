/*
 * Callback hooks for a speed test: start, update and end for each of ping, download and upload,
 * plus an overall end and a critical-error hook; every hook defaults to an empty body, so
 * implementers override only what they need.
 */
package com.zalrobex.sdk.stats.resources.repository.speedtest

interface SpeedTestListenerSdk {

    fun onPingStart() {}
    fun onPingUpdate(rate: Double, additionalInfo: Double, additionalInfo1: Double, additionalInfo2: Double) {}
    fun onPingEnd() {}

    fun onDownloadStart() {}
    fun onDownloadUpdate(rate: Double, progress: Double) {}
    fun onDownloadEnd() {}

    fun onUploadStart() {}
    fun onUploadUpdate(rate: Double, progress: Double) {}
    fun onUploadEnd() {}

    fun onEnd() {}
    fun onCriticalError(throwable: Throwable) {}
}
