/*
 * Contract for storing, reading and clearing credentials; the two default getters derive their
 * result from get().
 */
package com.zalrobex.weplansdk

interface CredentialsSource {
    fun getCredentialInfo(): ClientCredentials2
    fun setApiCredential(apiCredential: ApiCredential?)
    fun setAmazonCredential(amazonCredential: AmazonCredential?)
    fun setCredential(credential: CredentialProvider)
    fun getStore(): AccessTokenInfo?
    fun get(): CredentialProvider?
    fun getAmazonCredential(): AmazonCredential? = get() ?.amazonCredential
    fun getApiCredential(): ApiCredential? = get() ?.apiCredential
    fun clear()
}
