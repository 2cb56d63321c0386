package com.zalrobex.weplansdk

interface NamedConsumer<T> {

    fun onError(error: ConsumerError)

    fun onData(data: T)

    /**
     * Optional. Unnamed consumers return null.
     */
    fun getName(): String? = null
}
