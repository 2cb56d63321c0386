/*
 * Fetches SDK settings from the server and publishes them as events through the base detector.
 * Settings from registration skip the server and are published directly. On a failed request the
 * code logs and calls the callback. On success it first saves the settings asynchronously, and
 * only when the save completes does it notify listeners and log. The repository providers are
 * looked up lazily on first use.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.SdkSettings as SdkConfig

class SdkConfigSynchronizer(
    private val context: Context): BaseEventDetector<SdkConfig>(), Syncable, SyncableDelegate {

    override var syncPolicy: SyncPolicy2 = context.getSdkManager().scheduledSync()
    private var syncing = false

    private val serverProvider by lazy {
        context.getSdkRepository().getServer()
    }

    private val cellEnvironmentProvider by lazy {
        context.getSdkRepository().getCellDataSource()
    }

    private val cellIdentityHistory by lazy {
        context.getSdkRepository().getCellIdentityCollector()
    }

    fun updateFromRegister(sdkConfiguration: SdkConfig) {
        Logger.info("Updating value from register")
        // Registration updates are logged with a success flag of false.
        updateConfiguration(sdkConfiguration, false, "Register")
    }

    private fun updateConfiguration(sdkConfiguration: SdkConfig,
                                    success: Boolean,
                                    origin: String) {

        // Listeners receive the settings before the log entry is written.
        notifyEvent(sdkConfiguration)

        EventLogger.log(
            success,
            true,
            listOf(origin))
    }

    /**
     * Setting a listener starts a non-manual sync right away and passes the callback through to
     * it.
     */
    override fun setListener(callback: () -> Unit) {
        sync(false, "SdkConfigurationSynchronizer", callback)
    }

    fun sync(manual: Boolean, origin: String, callback: () -> Unit) {

        serverProvider
            .getRequest()
            .setCallback(object: SdkCallback<SdkConfig> {

                override fun onFailure(code: Int, message: String?) {
                    Logger.info("Couldn't Sync Sdk config")
                    EventLogger.log(
                        manual,
                        false,
                        listOf(origin))
                    syncing = false
                    callback.invoke()
                }

                override fun onSuccess(sdkConfiguration: SdkConfig?) {
                    // A null body publishes and saves nothing, but the callback below still runs.
                    sdkConfiguration?.let {
                        ConfigPersister.saveSdkConfigAsync(it, context) {
                            updateConfiguration(
                                sdkConfiguration = it,
                                success = manual,
                                origin = origin
                            )

                            syncing = false
                        }
                    }

                    // Runs without waiting for the save callback, so the caller cannot assume the
                    // new settings have been published yet.
                    callback.invoke()
                }
            }).execute()
    }

    override val source: EventType get() = EventType.SdkConfigurationUpdateStatus

    /**
     * Does nothing; events come only from sync results and registration.
     */
    override fun startMonitoring() {}

    override fun stopMonitoring() {}

    /**
     * Ignores data and stores the primary cell's identity from the current cell environment. If
     * there is no environment or no primary cell, it only logs.
     */
    override fun saveCellIdentity(data: Any?) {
        getPrimaryCell()?.let {
            cellIdentityHistory.add(it.identity)
        } ?: run {
            Logger.info("No cell Identity available to save")
        }
    }

    /**
     * Null when there is no cell environment or when it has no primary cell.
     */
    private fun getPrimaryCell() = cellEnvironmentProvider.getCellEnvironment()?.getPrimaryCell()

}
