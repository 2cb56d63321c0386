/*
 * Stores a user id as the token in app-private SharedPreferences, and reads back an empty string
 * when none has been saved.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.SharedPreferences

class UserIdStore(
    private val context: Context
) : TokenHolder {

        private val preferences: SharedPreferences by lazy {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }

        override fun setToken(userId: String) {
            // apply writes to disk in the background, but the new value is visible to getToken at
            // once.
            preferences.edit().putString(USER_ID_KEY, userId).apply()
        }

        override fun getToken(): String {
            return preferences.getString(USER_ID_KEY, "") ?: ""
        }

    companion object {
        private const val USER_ID_KEY = "app_user_id"
        private const val PREF_NAME = "WeplanSdkPreferences"
    }
}
