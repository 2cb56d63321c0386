package com.zalrobex.weplansdk

/**
 * An interceptor that provides itself, or the interceptor it wraps, to the server client.
 */
abstract class SdkInterceptor<T> : InstanceProvider<T> {
    abstract val interceptor: T

    override fun get(): T = interceptor
}
