/*
 * Starts the SDK on a background thread, but only when its database file exists and the power
 * state reports the SDK enabled. It then reads the stored credentials and switches to the UI
 * thread. Valid credentials start SdkLauncher, and its outcome is passed to HostReceiver as ok or
 * as an error for the client id.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.broadcast.receiver.HostReceiver
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.init.InitError

class SdkBootstrap(
    private val context: Context
) {

    /**
     * Lazy, so the credentials source is looked up only when credentials are first read.
     */
    private val configRepository: CredentialsSource by lazy { context.getSdkRepository().getCredentialsSource() }

    private fun isSdkEnabled(): Boolean {
        return with(PowerState) { context.isSdkEnabled() }
    }

    private fun checkStartConditions(context: Context): Boolean {
        val dbExists = databaseExists(context)
        Logger.Log.info("Database exists: $dbExists")

        // When the database file is missing, the enabled check is skipped.
        if (!dbExists) return false

        val isEnabled = isSdkEnabled()
        Logger.Log.info("Sdk Is Enabled: $isEnabled")

        return isEnabled
    }

    private fun initializeSdk(credentials: ClientCredentials2) {
        val sdkLauncher = SdkLauncher(context, credentials.clientId)
        sdkLauncher.initializeWith(
            onSdkInit = {
                HostReceiver.sendOk(
                    context,
                    credentials.clientId
                )
            },
            onSdkError = { error: InitError ->
                HostReceiver.sendError(
                    context,
                    credentials.clientId,
                    error
                )
            }
        )
    }

    fun startAsync(callback: () -> Unit) {
        doAsync {
            // When the start conditions fail, the callback is never invoked.
            if (checkStartConditions(context)) {
                val credentials = configRepository.getCredentialInfo()
                uiThread {
                    if (credentials.isValid()) {
                        initializeSdk(credentials)
                    } else {
                        Logger.Log.info("Config with null credentials")
                    }

                    // Runs whether or not the credentials were valid, after initialization has
                    // been requested.
                    callback.invoke()
                }
            }
        }
    }

    /**
     * Follows the same start path with a callback that does nothing.
     */
    fun startSilently() = startAsync { /* NOP */ }

    private fun databaseExists(context: Context): Boolean {
        val sdkDatabasePath = context.getDatabasePath("weplan_sdk.db")
        return sdkDatabasePath.exists()
    }
}
