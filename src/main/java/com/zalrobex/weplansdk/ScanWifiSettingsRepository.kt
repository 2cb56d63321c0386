/*
 * Stores Wi-Fi scan settings as four preference entries and reads them back into an immutable
 * ScanWifiSettings. Any key not yet saved falls back to DefaultWifiScanSettings.
 */
package com.zalrobex.weplansdk

class ScanWifiSettingsRepository(
    private val preferencesManager: PreferenceStore
) : SettingsDataSource<WifiScanSettings> {

    /**
     * Preference keys; if one changes, values stored under the old key are no longer read, and get
     * falls back to the default for that field.
     */
    companion object {
        private const val ScanWifiLimitKey = "ScanWifiLimit"
        private const val ScanWifiBanTimeKey = "ScanWifiBanTime"
        private const val ScanWifiMinRssiKey = "ScanWifiMinRssi"
        private const val ScanWifiForceScanBanTimeKey = "ScanWifiForceScanBanTime"
    }
    /**
     * Plain value holder; get always returns this type, whatever implementation was passed to
     * save.
     */
    class ScanWifiSettings(private val limit: Int,
                           private val minRssi: Int,
                           private val banTimeInMillis: Long,
                           private val forceScanWifiBanTimeInMillis: Long
    ) : WifiScanSettings {
        override fun getLimit(): Int = limit
        override fun getMinRssi(): Int = minRssi
        override fun getBanTimeInMillis(): Long = banTimeInMillis
        override fun getForceScanWifiBanTimeInMillis(): Long = forceScanWifiBanTimeInMillis
    }

    /**
     * Each field is looked up on its own, so a partly saved set mixes stored and default values.
     * For example, if only ScanWifiLimit was written, minRssi and both ban times come from
     * DefaultWifiScanSettings.
     */
    override fun get(): ScanWifiSettings {
        val defaultSettings = WifiScanSettings.DefaultWifiScanSettings.Instance
        with(preferencesManager) {
            val limit = getIntPreference(ScanWifiLimitKey, defaultSettings.limit)
            val banTimeInMillis = getLongPreference(ScanWifiBanTimeKey, defaultSettings.banTimeInMillis)
            val minRssi = getIntPreference(ScanWifiMinRssiKey, defaultSettings.minRssi)
            val forceScanWifiBanTimeInMillis = getLongPreference(ScanWifiForceScanBanTimeKey, defaultSettings.forceScanWifiBanTimeInMillis)
            return ScanWifiSettings(limit, minRssi, banTimeInMillis, forceScanWifiBanTimeInMillis)
        }
    }

    /**
     * Writes all four fields, so a later get returns these values rather than defaults for every
     * key the store keeps.
     */
    override fun save(settings: WifiScanSettings) {
        with(preferencesManager) {
            saveIntPreference(ScanWifiLimitKey, settings.limit)
            saveLongPreference(ScanWifiBanTimeKey, settings.banTimeInMillis)
            saveIntPreference(ScanWifiMinRssiKey, settings.minRssi)
            saveLongPreference(ScanWifiForceScanBanTimeKey, settings.forceScanWifiBanTimeInMillis)
        }
    }
}
