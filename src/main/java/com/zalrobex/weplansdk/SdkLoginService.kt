/*
 * Decides whether the SDK needs a login and runs it. login asks shouldLogin, which weighs the
 * account, the stored API and Amazon credentials and the firehose settings. It then either
 * succeeds at once or lets performLogin fetch and save a server config, reporting through the
 * callback and EventLogger.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.logger.Logger

internal class SdkLoginService(
    private val context: Context,
    private val sdkAccountRepository: SimRepository = context.getSdkRepository().getSdkAccountRepository(),
    private val sdkAuthRepository: CredentialsSource = context.getSdkRepository().getCredentialsSource(),
    private val firehoseSettingsRepository: KpiListener = context.getSdkRepository().getKpiListener(),
    private val server: KpiSender = context.getSdkRepository().getServer(),
    private val origin: String = "Sdk"

) : SdkLoginRepository {

    /**
     * The callback gets true at once when no login is needed; otherwise performLogin supplies the
     * result.
     */
    override fun login(forceApi: Boolean, dataRequested: Boolean, originList: List<String>, callback: (Boolean) -> Unit) {
        if (shouldLogin(forceApi, dataRequested)) {
            Logger.tag("SdkService").info("")
            performLogin(originList) { callback(it) }
        } else {
            callback.invoke(true)
        }
    }

    /**
     * The login runs when the device holds no API token (none yet, or the server refused it): it
     * refreshes the account's login (getBatch, 2.0/user), the call that needs no token; 2.0/login
     * goes through the token interceptor, which aborts it for an account without one.
     */
    private fun performLogin(originList: List<String>, callback: (Boolean) -> Unit) {
        server.getBatch()
            .execute({ code, message ->
                if (code == 429) { //Too Many Requests errorCode, se actualiza firehoseSettingsRepository
                    // Turning this off keeps needRefreshAmazon false in later shouldLogin calls,
                    // so an Amazon credential that is due for refresh no longer forces a login by
                    // itself.
                    firehoseSettingsRepository.setCanRefreshCredentials(false)
                }

                callback.invoke(false)

                // Inside the lambda this is the service, so with the default origin the first
                // entry reads SdkLoginService(Sdk), followed by the caller's origins.
                val list: MutableList<String> = mutableListOf(this.javaClass.simpleName + "($origin)")
                list.addAll(originList)
                EventLogger.log(true, false, list)
            }, { config ->
                config?.apply {
                    // true is reported from the save's completion lambda, not when the config
                    // arrives.
                    ConfigPersister.saveSdkConfigAsync(this, context) {
                        callback.invoke(true)
                    }
                }

                val list: MutableList<String> = mutableListOf(this.javaClass.simpleName + "($origin)")
                list.addAll(originList)
                EventLogger.log(true, true, list)
            })
    }

    private fun shouldLogin(forceApi: Boolean, dataRequested: Boolean): Boolean {
        val validWeplanAccount = sdkAccountRepository.getSdkAccount().hasValidWeplanAccount()
        // A null credential, a null token and an empty token all count as no API credential.
        val hasApiCredential = (sdkAuthRepository.getApiCredential()?.getJwtToken()?.length ?: 0) > 0
        val doFirehose = dataRequested && firehoseSettingsRepository.isSyncAllowed()

        val amazonCredential = sdkAuthRepository.getAmazonCredential()

        val hasValidAmazonCredential = amazonCredential?.isValid ?: false
        val needRefreshAmazon = firehoseSettingsRepository.canRefreshCredentials() && (amazonCredential?.needRefreshStream()
            ?: false)

        Logger.tag("SdkService").info("Account registered: $validWeplanAccount")

        // forceApi only matters for a registered account that has no API token.
        if (validWeplanAccount) {
            val refreshApiRequest = forceApi && !hasApiCredential
            Logger.tag("SdkService").info("Refresh ApiRequest: $refreshApiRequest")

            if (refreshApiRequest) {
                Logger.tag("SdkService").info("DoLogin Required: true")
                return true
            }
        }

        // Example: with dataRequested true and sync allowed, an invalid Amazon credential gives
        // true. With sync not allowed, the result is true only if no API token exists. With
        // dataRequested false and no forceApi case, the result is always false.
        val refreshDataRequestFirehose = doFirehose && (!hasValidAmazonCredential || needRefreshAmazon)
        Logger.tag("SdkService").info("Refresh DataRequest (Firehose): $refreshDataRequestFirehose")
        var doLogin = true
        if (!refreshDataRequestFirehose) {
            val refreshDataRequestApi = dataRequested && (!doFirehose && !hasApiCredential)
            Logger.tag("SdkService").info("Refresh DataRequest (Api): $refreshDataRequestApi")
            doLogin = refreshDataRequestApi
        }

        Logger.tag("SdkService").info("DoLogin Required: $doLogin")

        return doLogin
    }

}
