package com.zalrobex.weplansdk

import android.content.Context

/** The SDK's detector provider, as the config persister reaches it. */
object DetectorProviderFactory {
    fun getDetectorProvider(context: Context): SdkRepository = context.getDetectorProvider()
}

/**
 * The detector whose settings follow the stored location profiles: refreshing it resets the location
 * settings and applies the current profile.
 */
fun SdkRepository.detectorSettings(): StatusHolder<WeplanLocationWrapper> = getLocation()
