package com.zalrobex.weplansdk

import android.content.Context

/**
 * The SDK's remote-sync policies, as the config persister reaches them: the same storage
 * SdkStorageProvider builds.
 */
object RemoteSyncProvider {
    fun sdkRemoteSyncManager(context: Context): SdkStorage = SdkStorageProvider.getStorage(context)
}

/** The delay the server asks before the remote settings are requested again. */
fun RemoteSettingsPolicy.saveRetrySyncTime(delayMillis: Long) = saveDelayMillis(delayMillis)
