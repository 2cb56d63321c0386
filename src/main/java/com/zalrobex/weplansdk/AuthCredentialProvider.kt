/*
 * Keeps API and Amazon credentials in two separate stores, plus an older token store, and serves
 * them through cached snapshots. get() builds an SdkAuth from both stores once and then returns
 * that cached object. Every setter saves only the non-null parts and then drops the cached
 * snapshot, so the next get() reads the stores again. getCredentialInfo keeps the client
 * credentials only after they pass isValid, so invalid results make the lambda run again on the
 * next call.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.user.model.AccessToken
import com.zalrobex.weplansdk.CredentialStorage as ApiCredentialDataSource

class AuthCredentialProvider(
    private val apiDatasource: ApiCredentialDataSource<ApiCredential>,
    private val amazonDataSource: AmazonCredentialDataSource<AmazonCredential>,
    private val oldTokenDataSource: TokenStore<AccessToken>,
    private val getCredentials: () -> ClientCredentials2
) : CredentialsSource {

    /**
     * An immutable pair read from the two stores; either part may be null when that store holds
     * nothing.
     */
    class SdkAuth(private val apiCredential: ApiCredential?, private val amazonCredential: AmazonCredential?) : CredentialProvider {
        override fun getAmazonCredential(): AmazonCredential? = amazonCredential
        override fun getApiCredential(): ApiCredential? = apiCredential

    }

    /**
     * Stays null until getCredentials returns a value that passes isValid; invalid values are
     * returned to the caller but are not kept.
     */
    private var cachedSdkCredential: ClientCredentials2? = null
    private var cachedAuth: CredentialProvider? = null

    override fun getCredentialInfo(): ClientCredentials2 {
        return cachedSdkCredential ?: getCredentials().also {  credentials ->
            if (credentials.isValid()) {
                cachedSdkCredential = credentials
            }
        }
    }

    override fun setAmazonCredential(credential: AmazonCredential?) {
        credential?.let { amazonDataSource.save(it) }
        cachedAuth = null
    }

    /**
     * Each non-null part is saved on its own, and a null part leaves the stored value as it is
     * rather than erasing it.
     */
    override fun setCredential(credential: CredentialProvider) {
        credential.getApiCredential()?.also {  apiCredential ->
            apiDatasource.save(apiCredential)
        }

        credential.getAmazonCredential()?.also { amazonCredential ->
            amazonDataSource.save(amazonCredential)
        }

        cachedAuth = null
    }
    override fun setApiCredential(credential: ApiCredential?) {
        // A null credential (the server refused the stored one) saves nothing; dropping cachedAuth
        // makes the next get() re-read the stores.
        credential?.let { apiDatasource.save(it) }
        cachedAuth = null
    }

    /**
     * Removes only the old token, and only if one exists; the API and Amazon stores and cachedAuth
     * are left untouched.
     */
    override fun clear() {
        oldTokenDataSource.get()?.also { oldTokenDataSource.remove(it) }
    }

    /**
     * The also block runs only when a new SdkAuth is built, so the stores are read once per cache
     * invalidation.
     */
    override fun get(): CredentialProvider = cachedAuth ?: SdkAuth(apiDatasource.get(), amazonDataSource.get())
        .also {
            cachedAuth = it
        }

    override fun getStore(): AccessTokenInfo? {
        return oldTokenDataSource.get()
    }

}
