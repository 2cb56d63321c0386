package com.zalrobex.weplansdk

/**
 * An InstanceProvider whose instance comes from provide().
 */
abstract class ProviderBase<T> : InstanceProvider<T> {
    abstract fun provide(): T

    override fun get(): T = provide()
}
