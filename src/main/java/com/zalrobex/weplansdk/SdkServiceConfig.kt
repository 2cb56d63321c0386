/*
 * Reads two service flags from preferences, with visibility defaulting to true and channel to
 * false when unset. Each value is read once and then cached in this instance, so later preference
 * changes are not seen. The preference store is opened lazily on the first read.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class SdkServiceConfig(context: Context) : SdkServiceRules {

    // Preference values are cached after the first read
    private var visibilityCache: Boolean? = null
    override val shouldModifySdkServiceVisibility: Boolean
        get() = visibilityCache ?: preferences.getBooleanPreference(PREF_MODIFY_SDK_SERVICE_VISIBILITY, true).also {
            visibilityCache = it
        }

    private var channelCache: Boolean? = null
    override val shouldModifySdkServiceChannel: Boolean
        get() = channelCache ?: preferences.getBooleanPreference(PREF_MODIFY_SDK_SERVICE_CHANNEL, false).also {
            channelCache = it
        }

    private companion object {
        const val PREF_MODIFY_SDK_SERVICE_VISIBILITY = "ModifySdkServiceVisibility"
        const val PREF_MODIFY_SDK_SERVICE_CHANNEL = "ModifySdkServiceChannel"
    }

    private val preferences: PreferenceStore by lazy {
        PreferenceDataSourceProvider.getDataSource(context)
    }
}
