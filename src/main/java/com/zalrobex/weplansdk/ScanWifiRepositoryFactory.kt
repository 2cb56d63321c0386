/*
 * Builds the scan-wifi settings repository as a SensorSettingsRepository backed only by the given
 * preference store.
 */
package com.zalrobex.weplansdk

import android.content.Context

object ScanWifiRepositoryFactory {

    fun createScanWifiRepository(context: Context,
                                 preferences: PreferenceStore,
    ): SensorConfigRepository {
        return SensorSettingsRepository(
            preferences)
    }

}
