package com.zalrobex.weplansdk

/**
 * Result of a request: onSuccess with the response, or onError with the HTTP (or local) code.
 */
interface RequestCallback<RESPONSE> {
    fun onSuccess(response: RESPONSE)
    fun onError(code: Int, message: String)
}
