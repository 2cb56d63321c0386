package com.zalrobex.weplansdk

/**
 * The settings side of the indoor KPI source (DetectorConfig).
 */
typealias AggregationManager = IndoorSettingsRepository
