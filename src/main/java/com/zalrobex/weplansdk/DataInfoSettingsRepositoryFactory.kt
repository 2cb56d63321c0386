/*
 * Builds the data-retention settings repository as a PreferencesDataInfoSettingsRepository that
 * reads from and writes to the given preference store.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.controller.data.info.PreferencesDataInfoSettingsRepository

object DataInfoSettingsRepositoryFactory {
    fun createSettingsRepository(preferencesManager: PreferenceStore): DataRetentionRepository = PreferencesDataInfoSettingsRepository(preferencesManager)
}
