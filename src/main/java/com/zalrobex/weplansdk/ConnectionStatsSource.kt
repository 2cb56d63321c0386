package com.zalrobex.weplansdk

/**
 * Combines TimedSnapshot and CellConnection; its own member only names the snapshot's SIM.
 */
interface ConnectionStatsSource: TimedSnapshot, CellConnection {

    /**
     * The SIM the service state belongs to: TimedSnapshot's snapshot, under the name the stats
     * readers use.
     */
    val simInfo: SimConnectionInfo
        get() = getSnapshot()
}
