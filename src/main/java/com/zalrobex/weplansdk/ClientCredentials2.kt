/*
 * Describes a client id and secret pair that counts as valid only when both strings are non-empty.
 */
package com.zalrobex.weplansdk

interface ClientCredentials2 {
    val clientId: String
    val clientSecret: String

    /**
     * Returns whether this credentials have valid data
     */
    fun isValid(): Boolean {
        return this.clientId.isNotEmpty() && this.clientSecret.isNotEmpty()
    }

    /**
     * Both values are empty strings, so isValid returns false for this object.
     */
    object EmptyClientCredentials : ClientCredentials2 {
        override val clientId: String = ""
        override val clientSecret: String = ""
    }
}
