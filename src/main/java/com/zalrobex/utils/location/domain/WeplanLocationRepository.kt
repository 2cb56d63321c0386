package com.zalrobex.utils.location.domain

import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

/** Location updates for listeners, asked with the current settings, and the last location. */
interface WeplanLocationRepository {
    fun getCurrentSettings(): WeplanLocationSettings

    /** Later requests use these settings; running updates restart with them. */
    fun updateSettings(settings: WeplanLocationSettings)

    /** Updates start with the first listener and stop after the last is removed. */
    fun addLocationListener(listener: WeplanLocationResultListener)
    fun removeListener(listener: WeplanLocationResultListener)

    fun getLastLocation(callback: WeplanLocationCallback)
}
