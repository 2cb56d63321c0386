/*
 * Stores a fetched SDK configuration response in the SDK's local repositories on a background
 * thread, then calls back on the UI thread. Identity and account data are always written, but the
 * settings bundle, global KPI settings and custom KPI settings are written only when the SDK
 * database can generate data. The settings bundle is split into its fields, and each field goes to
 * its own private saver, which gets the repository from SdkStorageProvider and updates it. Several
 * savers skip the write when the target repository reports it is disabled. The import aliases map
 * SdkConfigResponse to SdkSettings, SdkSettingsBundle to SdkConfig and KpiSettingsBundle to
 * CustomKpiSettings.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.SdkDatabaseAvailability
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CustomKpiSettings as KpiSettingsBundle
import com.zalrobex.weplansdk.SdkConfig as SdkSettingsBundle
import com.zalrobex.weplansdk.SdkSettings as SdkConfigResponse

fun SdkConfigResponse.saveSdkConfigAsync(
    context: Context,
    callback: () -> Unit
) {
    doAsync {
        // Credentials and account are saved before the database check, so they persist even when
        // data generation is off.
        saveSdkConfig(auth, context)
        saveSdkAccount(sdkAccount, context)
        // When this check fails, the stored settings and KPI configuration keep their previous
        // values and only an info line is logged.
        if (SdkDatabaseAvailability.canGenerateData(context)) {
            saveSettingsBundle(sdkConfig, context)
            // The global KPI settings are stored through authSettings(), not through a KPI
            // repository.
            saveAuth(sdkGlobalKpiSettings, context)
            saveKpiSettings(sdkCustomKpiSettings, context)
        } else {
            val errorMessage = "Config NOT saved because database is not enabled"
            Logger.Log.info(errorMessage)
        }
        // The callback runs after every write above has finished, and it also runs when the
        // database branch was skipped.
        uiThread {
            callback()
        }
    }
}

fun saveAuth(auth: KpiSettingsProvider, context: Context) = persistAuth(auth, context)

private fun persistAuth(auth: KpiSettingsProvider, context: Context) {
    SdkStorageProvider.sdkRepository(context)
        .authSettings()
        .update(auth)
}

private fun saveTemporalIdSettings(settings: DataRetentionPolicy, context: Context) {
    SdkStorageProvider.sdkRepository(context)
        .sdkSettings()
        .update(settings)
}

fun saveSdkConfig(credentials: CredentialProvider, context: Context) =
    persistSdkConfig(credentials, context)

private fun persistSdkConfig(credentials: CredentialProvider, context: Context) {
    SdkStorageProvider.sdkRepository(context)
        .sdkIdentityRepository()
        .update(credentials)
}

fun saveSettingsBundle(settings: SdkSettingsBundle, context: Context) =
    persistSettingsBundle(settings, context)

/**
 * Each bundle field goes to the saver that accepts its type, and saver names often differ from
 * field names (temporalIdSettings goes to saveWifiSettings, dataInfoSettings to
 * saveTemporalIdSettings), so check parameter types before rerouting a field.
 */
private fun persistSettingsBundle(bundle: SdkSettingsBundle, context: Context) {
    saveSyncSettings(bundle.remoteSettings, context)
    saveProfileSettings(bundle.mobilityIntervalSettings, context)
    saveGlobalSettings(bundle.trigger, context)
    saveWifiSettings(bundle.temporalIdSettings, context)
    saveFirehoseSettings(bundle.firehoseSettings, context)
    saveCellSettings(bundle.sensorListWindowSettings, context)
    saveRemoteDatabaseSettings(bundle.wifiProviderSettings, context)
    saveAlarmSettings(bundle.alarmSettings, context)
    saveThroughputSamplingSettings(bundle.throughputSamplingSettings, context)
    saveDataInfoSettings(bundle.profileMobilityLocationSettings, context)
    saveTemporalIdSettings(bundle.dataInfoSettings, context)
}

fun saveKpiSettings(bundle: KpiSettingsBundle, context: Context) =
    persistKpiSettings(bundle, context)

/**
 * Every custom KPI group is optional: a null group leaves that repository's stored settings
 * unchanged rather than clearing them.
 */
private fun persistKpiSettings(bundle: KpiSettingsBundle, context: Context) {
    with(SdkStorageProvider.sdkRepository(context)) {
        bundle.appStatsKpiSettings?.let {
            appStatsKpiSettings.update(it)
        }

        bundle.cellDataKpiSettings?.let {
            cellDataKpiSettings.update(it)
        }

        bundle.indoorKpiSettings?.let {
            indoorOutdoor().updateSettings(it)
        }

        bundle.locationGroupKpiSettings?.let {
            locationDensity().update(it)
        }

        bundle.locationCellKpiSettings?.let {
            locationCell().update(it)
        }

        bundle.networkDevicesKpiSettings?.let {
            networkDevices().update(it)
        }

        bundle.pingKpiSettings?.let {
            ping().update(it)
        }

        bundle.scanWifiKpiSettings?.let {
            scanWifi().update(it)
        }

        bundle.profileThroughputSettings?.let {
            val throughputRepository = profileThroughput()
            // Throughput KPI settings are dropped when the repository is disabled, while
            // saveThroughputSamplingSettings writes to the same repository with no such check.
            if (throughputRepository.isEnabled()) {
                throughputRepository.update(it)
            }
        }

        bundle.videoSettings?.let {
            videoAnalysisInfo().update(it)
        }

        bundle.webSettings?.let {
            webAnalysis().update(it)
        }

        bundle.speedTestSettings?.let {
            speedTestAnalysis().update(it)
        }
    }
}

/**
 * The cell hint profile is saved only while the cell hints repository is enabled; otherwise the
 * new profile is discarded.
 */
private fun saveProfileSettings(profile: CellHintConfig, context: Context) {
    val cellHint = SdkStorageProvider.sdkRepository(context).cellHints()
    if (cellHint.isEnabled()) {
        cellHint.saveSettings(profile)
    }
}

fun saveSdkAccount(settings: SdkAccount, context: Context) =
    persistSdkAccount(settings, context)

private fun persistSdkAccount(
    settings: SdkAccount,
    context: Context
) {
    SdkStorageProvider.sdkRepository(context)
        .sdkAccountInfo()
        .update(settings)
}

private fun saveCellSettings(settings: SensorConfig, context: Context) {
    // The enabled check reads cellHints(), not cellInfoExtraSettings(), so sensor window settings
    // are saved only when cell hints are enabled.
    if (SdkStorageProvider.sdkRepository(context).cellHints().isEnabled()) {
        SdkStorageProvider.sdkRepository(context).cellInfoExtraSettings().saveSettings(settings)
    }
}

private fun saveRemoteDatabaseSettings(settings: SdkWifiSettings, context: Context) {
    val wifiSettings = SdkStorageProvider
        .sdkRepository(context)
        .wifiSettings()

    // The old settings are read before saving so the date comparison sees the previous value; for
    // example, a stored date one day older than the new one triggers a remote update, while an
    // equal date does not.
    val oldSettings = wifiSettings.getSettings()
    wifiSettings.saveSettings(settings)
    val newSettings = settings
    if (newSettings.remoteDatabaseDate.isAfter(oldSettings.remoteDatabaseDate)) {
        wifiSettings.triggerWifiRemoteUpdate()
    }
}

private fun saveSyncSettings(settings: RemoteSettingsTiming, context: Context) {
    // The retry delay goes to the remote sync manager, but the last sync time and the clear go to
    // the repository's sync manager, and they run in that order.
    RemoteSyncProvider
        .sdkRemoteSyncManager(context)
        .remoteSettings()
        .saveRetrySyncTime(settings.remoteSettingsDelay)

    SdkStorageProvider
        .sdkRepository(context)
        .sdkSyncManager()
        .saveLastSyncTime(settings.cellIdentitySampleTime)

    SdkStorageProvider
        .sdkRepository(context)
        .sdkSyncManager()
        .clear()
}

private fun saveWifiSettings(settings: AccountInfoSettings, context: Context) {
    val wifiRepository = SdkStorageProvider.sdkRepository(context).sdkWifiRepository()
    // The wifi repository is updated first and cleared right afterwards.
    wifiRepository.update(settings)
    wifiRepository.clear()
}

private fun saveFirehoseSettings(settings: FirehoseSettings, context: Context) {
    val firehoseRepository = SdkStorageProvider.sdkRepository(context).sdkSimpleRepository()
    // When firehose is disabled, neither the mobile-data sync flag nor the stream login flag is
    // written.
    if (firehoseRepository.isEnabled()) {
        firehoseRepository.setSyncFirehoseWithMobileData(settings.canSyncToFirehoseWithMobileData())
        firehoseRepository.setStreamLoginTriggerEnabled(settings.canStreamTriggerLogin())
    }
}

private fun saveDataInfoSettings(
    settings: LocationSettingsRepository.LocationProfileProvider,
    context: Context
) {
    SdkStorageProvider.sdkRepository(context)
        .movementInfoSettings()
        .let {
            if (it.isEnabled()) {
                it.setProfileProvider(settings)
            }
        }
    // Detector settings are refreshed whether or not the movement profile was stored.
    DetectorProviderFactory.getDetectorProvider(context).detectorSettings().refresh()
}

private fun saveThroughputSamplingSettings(settings: ConnectionSample, context: Context) {
    SdkStorageProvider.sdkRepository(context)
        .profileThroughput()
        .saveSettings(settings)
}

private fun saveAlarmSettings(settings: SyncAlarmSettings, context: Context) {
    SdkStorageProvider.sdkRepository(context)
        .syncAlarmSettings()
        .update(settings)
}

private fun saveGlobalSettings(settings: TriggerAvailability, context: Context) {
    val repo = SdkStorageProvider.sdkRepository(context)
    repo.sdkTriggerSettings()
        .saveSdkTriggeringAvailability(settings)
}
