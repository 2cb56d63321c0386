/*
 * Assembles a WebKpiSender from several parts. It uses a login-service client created from the
 * client credentials and a Firehose sync repository. That repository combines credential settings,
 * backed by the given preference store, with the KPI Gson. The sender also gets identity, account
 * and permission repositories, obtained from the context.
 */
package com.zalrobex.weplansdk

import android.content.Context

object SdkFactory2 {
    fun create(context: Context,
               clientCredentials: ClientCredentials2,
               preferencesManager: PreferenceStore): KpiSender {

        val retrofitClient = LoginServiceFactory.INSTANCE.createClient(context, clientCredentials)

        return WebKpiSender(
            context = context,
            api = retrofitClient,
            firehose = FirehoseSyncRepository(context, CredentialsSyncSettings(context, preferencesManager), KpiGsonFactory.buildKpiGson()),
            sdkIdentityRepository = CellDataProviderFactory.createCellDataProvider(context),
            clientCredentials = clientCredentials,
            sdkAccountRepository = context.getSdkRepository().getSdkAccountRepository(),
            permissionRepository = context.getSdkRepository().getPermissionRepository()
        )
    }
}
