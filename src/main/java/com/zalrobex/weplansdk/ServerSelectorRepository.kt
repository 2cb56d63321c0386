package com.zalrobex.weplansdk

/**
 * Gives the speed-test server selector for a selection mode (random, or the server with the
 * lowest ping).
 */
interface ServerSelectorRepository {
    fun getServerSelector(serverSelectorType: ServerSelectorType): ServerSelector
}

/**
 * The selection mode of the speed-test server is SelectionMode.
 */
typealias ServerSelectorType = SelectionMode

/**
 * A factory of server selectors builds them per selection mode, as a ServerSelectorRepository.
 */
typealias ServerSelectorFactory = ServerSelectorRepository
