package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.OldAccessTokenDataSource
import com.zalrobex.weplansdk.SharedPreferencesCredentialStorage as SdkApiCredentialRepository

internal object SdkRepositoryFactory {

    /**
     * The client-credentials supplier falls back to EmptyClientCredentials when no SDK config is
     * stored, so it never yields null.
     */
    fun createAuthRepository(context: Context): CredentialsSource {
        return AuthCredentialProvider(
            accessTokenRepository = SdkAccessTokenRepository(context),
            apiCredentialRepository = SdkApiCredentialRepository(context),
            unauthenticatedDataSource = OldAccessTokenDataSource(context)
        ) { SdkConfigFactory.get(context).getConfig() ?: ClientCredentials.EmptyClientCredentials }
    }

}
