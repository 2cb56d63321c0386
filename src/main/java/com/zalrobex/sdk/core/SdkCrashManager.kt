package com.zalrobex.sdk.core

import com.zalrobex.weplansdk.SdkManager

/**
 * Takes the SDK's crashes that reach the host (HostReceiver) to the SDK's error log.
 */
object SdkCrashManager {
    fun notifySdkCrash(report: SdkCrashReport) {
        SdkManager.logWithAccountData(
            report.exception.message ?: "Unhandled Exception",
            report.exception,
            report.extraData
        )
    }
}
