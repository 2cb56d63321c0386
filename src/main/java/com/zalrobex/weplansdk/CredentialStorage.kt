package com.zalrobex.weplansdk

/**
 * Keeps the API credential (its JWT): get() is null until one is saved.
 */
interface CredentialStorage<out CREDENTIAL : ApiCredential> {
    fun get(): CREDENTIAL?
    fun save(apiCredential: ApiCredential)
}
