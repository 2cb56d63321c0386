/*
 * Builds the alarm settings provider as an AlarmSettingsRepository over the given preference
 * store.
 */
package com.zalrobex.weplansdk

import android.content.Context

object DataStoreFactory {

    fun createRepository(context: Context, preferences: PreferenceStore): AlarmSettingsProvider {
        return AlarmSettingsRepository(preferences)
    }

}
