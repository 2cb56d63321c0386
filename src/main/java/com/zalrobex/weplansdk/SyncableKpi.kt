package com.zalrobex.weplansdk

/**
 * What KpiSyncCoordinator syncs under a SyncPolicy2 on a detector's events: every KPI controller,
 * and the synchronizers that sync no KPI of their own (Wi-Fi provider, SIM coverage, SDK config).
 */
typealias SyncableKpi = SyncableDelegate
