package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse

/** The SDK's server as the registration and config sync reach it: the KPI sender. */
typealias ServerApi = KpiSender

/** What the server answers to a registration: the SDK settings bundle it carries. */
typealias RegistrationResponse = SdkSettings

/** The registration's callback: one of the two runs, once. */
interface ResponseCallback<T> {
    fun onSuccess(response: T?)
    fun onError(code: Int, message: String?)
}

/** The config sync's callback: one of the two runs, once. */
interface SdkCallback<T> {
    fun onFailure(code: Int, message: String?)
    fun onSuccess(sdkConfiguration: T?)
}

/** A server request with its callback bound; execute() sends it. */
fun interface BoundRequest {
    fun execute(): Subscription
}

interface AccountApi {
    fun register(callback: ResponseCallback<RegistrationResponse>): BoundRequest
}

interface ConfigRequest {
    fun setCallback(callback: SdkCallback<SdkSettings>): BoundRequest
}

/**
 * Registration creates or refreshes the device's account (getBatch, 2.0/user): the one call that
 * needs no API token, so a new install, or one whose token the server refused, gets a token here.
 */
fun KpiSender.getAccountApi(): AccountApi = object : AccountApi {
    override fun register(callback: ResponseCallback<RegistrationResponse>) = BoundRequest {
        getBatch().execute(object : RequestCallback<LoginResponse> {
            override fun onSuccess(response: LoginResponse) = callback.onSuccess(response.toSdkSettings())

            override fun onError(code: Int, message: String) = callback.onError(code, message)
        })
    }
}

/** The config sync logs the registered account in (getEvents, 2.0/login, with its token); the answer carries the config. */
fun KpiSender.getRequest(): ConfigRequest = object : ConfigRequest {
    override fun setCallback(callback: SdkCallback<SdkSettings>) = BoundRequest {
        getEvents().execute(object : RequestCallback<LoginResponse> {
            override fun onSuccess(response: LoginResponse) = callback.onSuccess(response.toSdkSettings())

            override fun onError(code: Int, message: String) = callback.onFailure(code, message)
        })
    }
}
