/*
 * Declares a key-value preference store; the int methods go through the long ones, so an int and a
 * long saved under the same key share one entry.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint

interface PreferenceStore {
    @SuppressLint("CommitPrefEdits")
    fun saveLongPreference(key: String, value: Long)

    fun getLongPreference(key: String, finalValue: Long = -1): Long

    @SuppressLint("CommitPrefEdits")
    fun saveIntPreference(key: String, value: Int) {
        saveLongPreference(key, value.toLong())
    }

    fun getIntPreference(key: String, finalValue: Int): Int {
        // The read uses toInt, so a long outside Int range stored under the key comes back as its
        // low 32 bits.
        return getLongPreference(key, finalValue.toLong()).toInt()
    }

    @SuppressLint("CommitPrefEdits")
    fun saveBooleanPreference(key: String, value: Boolean)

    fun getBooleanPreference(key: String, finalValue: Boolean): Boolean

    @SuppressLint("CommitPrefEdits")
    fun saveStringPreference(key: String, value: String)

    fun getStringPreference(key: String, finalValue: String = ""): String

}
