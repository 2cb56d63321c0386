package com.zalrobex.weplansdk

/**
 * A source of KPI snapshots, as handed out by RepositoryProvider.getKpiSource.
 */
interface KpiSource
