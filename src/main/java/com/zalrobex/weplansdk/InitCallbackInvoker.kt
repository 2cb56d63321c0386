/*
 * Wraps an init callback as a no-argument function that always reports true.
 */
package com.zalrobex.weplansdk

internal class InitCallbackInvoker(private val callback: (Boolean) -> Unit) : () -> Unit {

    override operator fun invoke() {
        callback(true)
    }
}
