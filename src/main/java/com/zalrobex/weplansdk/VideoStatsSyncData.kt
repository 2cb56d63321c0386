package com.zalrobex.weplansdk

/**
 * The stored and synced video KPI (the video analysis with its SDK info) is Described, as
 * SnapshotType.UsageType pairs it with VideoStatsSource.
 */
typealias VideoStatsSyncData = Described

/**
 * The video collector's name for the same KPI.
 */
typealias VideoSdkItem = Described
