package com.zalrobex.weplansdk

/**
 * Combines TimedSnapshot and CellConnection and adds no members of its own.
 */
interface ConnectionStatsSource: TimedSnapshot, CellConnection
