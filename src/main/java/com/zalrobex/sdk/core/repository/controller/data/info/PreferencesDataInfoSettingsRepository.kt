package com.zalrobex.sdk.core.repository.controller.data.info

import com.zalrobex.weplansdk.DataRetentionPolicy
import com.zalrobex.weplansdk.DataRetentionRepository
import com.zalrobex.weplansdk.PreferenceStore

/**
 * The data retention policy kept in the SDK preferences. Until a policy is saved it reads as the
 * default one (7 days, old data deletable).
 */
class PreferencesDataInfoSettingsRepository(
    private val preferencesManager: PreferenceStore
) : DataRetentionRepository {

    private var cachedSettings: DataRetentionPolicy? = null

    @Synchronized
    override fun getSettings(): DataRetentionPolicy =
        cachedSettings ?: readSettings().also { cachedSettings = it }

    @Synchronized
    override fun setSettings(settings: DataRetentionPolicy) {
        cachedSettings = settings
        preferencesManager.saveBooleanPreference(CAN_DELETE_OLD_DATA_KEY, settings.canDeleteOldData())
        preferencesManager.saveIntPreference(DAYS_DATA_VALID_KEY, settings.daysToConsiderDataValid)
    }

    /** A negative or missing day count means nothing was saved. */
    private fun readSettings(): DataRetentionPolicy {
        val daysValid = preferencesManager.getIntPreference(DAYS_DATA_VALID_KEY, -1)
        if (daysValid < 0) return DataRetentionPolicy.DefaultDataRetentionPolicy.DEFAULT
        val canDeleteOldData = preferencesManager.getBooleanPreference(CAN_DELETE_OLD_DATA_KEY, true)
        return StoredDataRetentionPolicy(canDeleteOldData, daysValid)
    }

    private class StoredDataRetentionPolicy(
        private val canDeleteOldData: Boolean,
        private val daysValid: Int
    ) : DataRetentionPolicy {
        override fun canDeleteOldData(): Boolean = canDeleteOldData
        override fun getDaysToConsiderDataValid(): Int = daysValid
    }

    private companion object {
        const val CAN_DELETE_OLD_DATA_KEY = "DataInfoCanDeleteOldData"
        const val DAYS_DATA_VALID_KEY = "DataInfoDaysToConsiderDataValid"
    }
}
