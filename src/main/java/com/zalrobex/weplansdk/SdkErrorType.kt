/*
 * Carries an error message, either one supplied by the caller or the shared UNKNOWN instance with
 * the message "Unknown".
 */
package com.zalrobex.weplansdk

sealed class SdkErrorType(private val errorMessage: String) {
    fun getErrorMessage(): String {
        return errorMessage
    }

    class MessageError(message: String): SdkErrorType(message)

    class UnknownError private constructor() : SdkErrorType("Unknown") {
        companion object {
            val UNKNOWN = UnknownError()
        }
    }
}
