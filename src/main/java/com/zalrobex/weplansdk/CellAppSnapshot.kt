/*
 * A base type that pairs a network signal snapshot with the app consumption kept alongside it.
 */
package com.zalrobex.weplansdk

abstract class CellAppSnapshot(
    val cellSnapshot: NetworkSignalStats,
    val appUsage: AppConsumption
)
