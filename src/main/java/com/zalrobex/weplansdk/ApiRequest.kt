package com.zalrobex.weplansdk

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Runs one call to the SDK's API. A 2xx answer gives its body; any other code goes to onError with
 * the response message (a 413, a body too large for the server, as DataLimit: the batch senders
 * halve the batch on it), and a 401 drops the stored API token (stores an empty one, which every
 * reader counts as none) so that the next sync logs in again. A call that never gets an answer
 * reports code 0 and UnreachableHost.
 */
class ApiRequest<RESPONSE>(
    private val request: Call<RESPONSE>,
    private val authRepository: CredentialsSource
) : AsyncRequest<RESPONSE> {

    override fun execute(callback: RequestCallback<RESPONSE>): Subscription {
        request.enqueue(object : Callback<RESPONSE> {
            override fun onResponse(call: Call<RESPONSE>, response: Response<RESPONSE>) {
                @Suppress("UNCHECKED_CAST")
                if (response.isSuccessful) callback.onSuccess(response.body() as RESPONSE)
                else callback.onError(onFailedResponse(response), errorMessage(response))
            }

            override fun onFailure(call: Call<RESPONSE>, t: Throwable) {
                if (!call.isCanceled) callback.onError(0, ErrorCode.UNREACHABLE_HOST.code)
            }
        })
        return object : Subscription {
            override fun cancel() = request.cancel()
        }
    }

    override fun executeSync(): RESPONSE? = try {
        request.execute().let { response ->
            if (response.isSuccessful) response.body() else null.also { onFailedResponse(response) }
        }
    } catch (e: IOException) {
        null
    }

    override fun cancel() = request.cancel()

    override fun getDefaultResponse(): RESPONSE? = null

    private fun onFailedResponse(response: Response<RESPONSE>): Int {
        if (response.code() == 401) authRepository.setApiCredential(NoApiCredential)
        return response.code()
    }

    private fun errorMessage(response: Response<RESPONSE>): String =
        if (response.code() == 413) ErrorCode.DATA_LIMIT.code else response.message()

    private object NoApiCredential : ApiCredential {
        override fun getJwtToken(): String = ""
    }
}
