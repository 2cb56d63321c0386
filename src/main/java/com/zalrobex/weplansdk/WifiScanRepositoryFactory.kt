/*
 * Builds a Wi-Fi scan snapshot repository that stores snapshots in SQLite and reads scan settings
 * through a preference-backed settings repository, all created from the given context.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlWifiScanSnapshotDataSource

class WifiScanRepositoryFactory {

    companion object {
        internal fun createRepository(context: Context): EventSdkSource {
            return WifiScanSnapshotRepository(
                wifiScanSnapshotDataSource = SqlWifiScanSnapshotDataSource(context),
                scanWifiSettingsDataSource = ScanWifiSettingsRepository(
                    preferencesManager = PreferenceDataSourceProvider
                        .getDataSource(context)
                )
            )
        }
    }
}
