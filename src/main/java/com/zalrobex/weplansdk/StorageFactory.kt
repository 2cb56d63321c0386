/*
 * Creates a MobilitySettingsRepository backed by the given preference store.
 */
package com.zalrobex.weplansdk

import android.content.Context

object StorageFactory {
    fun createStorage(context: Context, preferences: PreferenceStore): MobilitySettingsStore =
        MobilitySettingsRepository(preferences)
}
