package com.zalrobex.weplansdk

/**
 * Hands out one instance. The server client reads its interceptors through get(); a null one is
 * left out of the client.
 */
interface InstanceProvider<out T> {
    fun get(): T
}
