package com.zalrobex.weplansdk

/**
 * Logs an SDK error, with the account it happened under, through SdkManager's report.
 */
object ErrorLogger {
    fun error(message: String, throwable: Throwable) = SdkManager.logError(message, throwable)

    fun log(message: String, throwable: Throwable) = SdkManager.logError(message, throwable)
}
