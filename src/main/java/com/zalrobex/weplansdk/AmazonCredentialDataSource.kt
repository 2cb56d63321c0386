package com.zalrobex.weplansdk

/**
 * Keeps the Amazon (Firehose) credential the server issued: get() is null until one is saved.
 */
interface AmazonCredentialDataSource<CREDENTIAL : AmazonCredential> {
    fun get(): CREDENTIAL?
    fun save(amazonCredential: AmazonCredential)
}
