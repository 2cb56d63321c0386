/*
 * Registers the SDK account with the server when setListener is called, and invokes the callback
 * once the request ends, whether it succeeded or failed. On a non-null response the config is
 * saved through ConfigPersister, and the account and config synchronizer are updated in the
 * completion block. A null response or a server error is reported through
 * SdkAccountRegistration.notifyError.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SdkRegistrationManager(private val context: Context) :
    SyncableDelegate {

    override var syncPolicy: SyncPolicy2 = context.getSdkManager().phoneState()
    private var registered: Boolean = false
    private val server: ServerApi by lazy { context.getSdkRepository().getServer() }

    /**
     * The callback is invoked right after saveSdkConfigAsync returns, not from its completion
     * block. If that save runs in the background, the account updates can land after the callback
     * has fired.
     */
    override fun setListener(callback: () -> Unit) {
        server.getAccountApi().register(object : ResponseCallback<RegistrationResponse> {
            override fun onSuccess(response: RegistrationResponse?) {
                if (response == null) {
                    SdkAccountRegistration.notifyError(SdkErrorType.MessageError(SettingsError.NotRetrieved.message))
                } else {
                    // Account registration, the account repository and the config synchronizer are
                    // updated only inside this block, after the response has been handed to the
                    // persister.
                    ConfigPersister.saveSdkConfigAsync(response, context) {
                        SdkAccountRegistration.register(response.getSdkAccount())
                        context.getSdkRepository().getSdkAccountRepository().onAccountUpdate(response.getSdkAccount())
                        context.getRepository().getSdkConfigSynchronizer().updateFromRegister(response)
                    }
                }
                registered = false
                callback.invoke()
            }

            override fun onError(code: Int, message: String?) {
                // A null message maps to UnknownError.UNKNOWN; any other message is wrapped as
                // MessageError.
                SdkAccountRegistration.notifyError(message?.let { SdkErrorType.MessageError(it) } ?: SdkErrorType.UnknownError.UNKNOWN)
                EventLogger.log(false, false, listOf("Register"))
                registered = false
                callback.invoke()
            }
        }).execute()
    }

    /**
     * These overrides and sync only defer to the SyncableDelegate defaults.
     */
    override fun isSyncEnabled(): Boolean = super.isSyncEnabled()
    override fun isSyncRequired(): Boolean = super.isSyncRequired()
    override fun isSyncing(): Boolean = super.isSyncing()

    override fun sync() {
        super.sync()
    }
}
