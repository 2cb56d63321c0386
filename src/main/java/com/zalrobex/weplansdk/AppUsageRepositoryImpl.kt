package com.zalrobex.weplansdk

/**
 * The app usage (per-app cell traffic) repository AppUsageRepositoryFactory builds is
 * AppUsageRepository2.
 */
typealias AppUsageRepositoryImpl = AppUsageRepository2
