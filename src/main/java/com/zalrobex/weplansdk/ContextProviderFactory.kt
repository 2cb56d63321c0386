package com.zalrobex.weplansdk

import android.content.Context

internal class ContextProviderFactory {
    companion object {
        fun createDataSource(context: Context): DeviceScreenDataSource {
            // Each call wraps a new ScreenStateProvider in a new detector.
            return DeviceScreenStateDetector(ScreenStateProvider(context))
        }
    }
}
