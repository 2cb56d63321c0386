/*
 * Wires an AuthCredentialProvider over three token data sources plus a lambda that supplies the
 * client config.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.OldAccessTokenDataSource
import com.zalrobex.weplansdk.SharedPreferencesCredentialStorage as SdkApiCredentialRepository

internal object SdkRepositoryFactory {

    fun createAuthRepository(context: Context): CredentialsSource {
        // Each time the lambda runs it builds a new config repository, and a null config becomes
        // EmptyClientCredentials.
        return AuthCredentialProvider(
            amazonDataSource = SdkAccessTokenRepository(context),
            apiDatasource = SdkApiCredentialRepository(context),
            oldTokenDataSource = OldAccessTokenDataSource(context)
        ) { SdkConfigFactory.createConfigRepository(context).getConfig() ?: ClientCredentials2.EmptyClientCredentials }
    }

}
