package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlWifiScanSnapshotDataSource

class WifiScanRepositoryFactory {

    companion object {
        fun createRepository(context: Context): EventSdkSource {
            // Each call builds a new repository pairing SQL snapshot storage with
            // preference-backed scan settings.
            return WifiScanSnapshotRepository(
                snapshotRepository = SqlWifiScanSnapshotDataSource(context),
                scanWifiRepository = ScanWifiSettingsRepository(
                    preferenceDataSource = PreferenceDataSourceProvider
                        .getDataSource(context)
                )
            )
        }
    }
}
