package com.zalrobex.weplansdk

/**
 * The stored and synced speed-test KPI (the test result with its SDK info) is SdkItem, as
 * SnapshotType.SettingsType pairs it with TestResultSnapshot.
 */
typealias TestResultSyncData = SdkItem
