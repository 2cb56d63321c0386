/*
 * Two fixed SDK errors, each reporting its own error code and a null message.
 */
package com.zalrobex.weplansdk

@Suppress("DEPRECATION")
internal sealed class SdkError(private val errorCode: ErrorCode): ErrorContract {

    override fun getMessage(): String? = null

    override fun getCode(): ErrorCode = errorCode

    object SdkTimeoutError : SdkError(ErrorCode.SDK_TIMEOUT)
    object JsonSerializationError : SdkError(ErrorCode.JSON_SERIALIZATION_ERROR)
}
