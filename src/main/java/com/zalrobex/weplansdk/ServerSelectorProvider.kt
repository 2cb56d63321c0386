/*
 * Maps each SelectionMode to a server selector. The random and ping-based selectors are built
 * lazily on first request, and later calls return that same instance.
 */
package com.zalrobex.weplansdk

import android.content.Context

class ServerSelectorProvider(private val context: Context): ServerSelectorFactory {

    // Lazy Selectors
    private val randomSelector = lazy { RandomServerSelector() }
    private val pingSelector = lazy { WeplanPingTester(context) }

    /**
     * Delegating to the lazy values defers construction until getServerSelector first reads them.
     */
    private val getPingSelector: ServerSelector by pingSelector
    private val getRandomSelector: ServerSelector by randomSelector

    override fun getServerSelector(
        serverSelectorType: SelectionMode): ServerSelector {
        return when(serverSelectorType) {
            SelectionMode.Random -> getRandomSelector
            SelectionMode.LesserPing -> getPingSelector
        }
    }
}
