package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.location.repository.FusedLocationRepository

/**
 * Builds the SDK's location settings: locations come from the fused provider, the profiles are
 * kept in the given settings store.
 */
internal object LocationModule {
    fun createLocationProvider(context: Context, settingsStore: PreferenceStore): LocationSettingsRepository =
        LocationProfileRepository(FusedLocationRepository(context), settingsStore)
}
