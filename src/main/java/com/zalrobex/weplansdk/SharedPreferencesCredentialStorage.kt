/*
 * Keeps a single JWT string in a private SharedPreferences file and returns it wrapped as a
 * JwtCredential. Saving overwrites the previous token and is committed asynchronously with apply,
 * while get returns null until a token has been saved.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.SharedPreferences

internal class SharedPreferencesCredentialStorage(context: Context) : CredentialStorage<SharedPreferencesCredentialStorage.JwtCredential> {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("WeplanApiCredential", Context.MODE_PRIVATE)
    }

    override fun get(): JwtCredential? = preferences.getString(JWT_TOKEN_KEY, null)?.let { JwtCredential(it) }

    override fun save(apiCredential: ApiCredential) {
        preferences.edit().putString(JWT_TOKEN_KEY, apiCredential.getJwtToken()).apply()
    }

    internal class JwtCredential(private val token: String) : ApiCredential {
        override fun getJwtToken(): String = token
    }

    companion object {
        private const val JWT_TOKEN_KEY = "JwtToken"
    }
}
