package com.zalrobex.weplansdk

/**
 * The stored item of the market-share KPI source (LocationGroupRepository.kt): an app network
 * record with its priority, as MarketShareSnapshotRepository and SensorDetector type it.
 */
typealias LocationGroupData = Prioritized
