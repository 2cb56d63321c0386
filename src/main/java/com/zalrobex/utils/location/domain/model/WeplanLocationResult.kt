package com.zalrobex.utils.location.domain.model

/** A location update: the newest fix, if any, and the settings it was asked with. */
interface WeplanLocationResultReadable {
    val lastLocation: WeplanLocation?
    val settings: WeplanLocationSettings
}

interface WeplanLocationResultListener {
    fun onLocationResult(locationResult: WeplanLocationResultReadable)
    fun onLocationAvailabilityChange(serviceState: Boolean)
}

/** Gets the last known location, or null when there is none. */
fun interface WeplanLocationCallback {
    fun onLocation(location: WeplanLocation?)
}
