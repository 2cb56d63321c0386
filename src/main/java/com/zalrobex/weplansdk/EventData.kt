package com.zalrobex.weplansdk

/**
 * What one network usage event carries: the interval's usage counters and the cell, connection
 * and call state it was measured in.
 */
interface EventData : AppUsageStats, CellSnapshot3
