package com.zalrobex.weplansdk

/**
 * A KPI as KpiSyncCoordinator drives it: enabled with its generation and sync policies, synced
 * under a SyncPolicy2 and fed the events of the detectors it is bound to. Every KPI controller is
 * one.
 */
typealias SyncableKpi = KpiController<*, *>
