/*
 * Stores two credential and sync flags in a PreferenceStore. It reports sync as active when the
 * current connection is Wi-Fi or when the mobile-sync preference has been turned on. The
 * connection-type detector is resolved lazily, on the first isSyncActive call.
 */
package com.zalrobex.weplansdk

import android.content.Context

class CredentialsSyncSettings(context: Context, private val preferencesManager: PreferenceStore) : KpiListener {

    private val dataSourceProvider: Lazy<SdkEventDetector<ConnectionType2>> = lazy {
        context.getDetectorProvider().getConnectionType()
    }

    override fun setCanRefreshCredentials(canRefreshCredentials: Boolean) {
        preferencesManager.saveBooleanPreference(prefsCanRefreshCredentialsThroughApi, canRefreshCredentials)
    }

    override fun setMobileSyncThroughFirehose(mobileSyncThroughFirehose: Boolean) {
        preferencesManager.saveBooleanPreference(prefsMobileSyncThroughFirehose, mobileSyncThroughFirehose)
    }

    override fun isSyncActive(): Boolean {
        return isCurrentDataValid() || isMobileSyncThroughFirehose()
    }

    override fun isSyncAllowed(): Boolean {
        return true
    }

    private fun getCurrentDataSource(): StatusHolder<ConnectionType2> = dataSourceProvider.value

    private fun isCurrentDataValid(): Boolean {
        // Missing connection data counts as not Wi-Fi, so sync then depends only on the
        // mobile-sync preference.
        return getCurrentDataSource().getCurrentData()?.isWifi ?: false
    }

    override fun isFirehoseDisabled(): Boolean = false

    override fun canRefreshCredentials(): Boolean {
        // Defaults to true until a value is saved, while the mobile-sync flag below defaults to
        // false.
        return preferencesManager.getBooleanPreference(prefsCanRefreshCredentialsThroughApi, true)
    }

    fun isMobileSyncThroughFirehose(): Boolean {
        return preferencesManager.getBooleanPreference(prefsMobileSyncThroughFirehose, false)
    }

    companion object {
        private const val prefsCanRefreshCredentialsThroughApi = "CanRefreshCredentialsThroughApi"
        private const val prefsMobileSyncThroughFirehose = "MobileSyncThroughFirehose"
    }

}
