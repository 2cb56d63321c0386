package com.zalrobex.utils.location.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Locations from Google's fused location provider. Without location permission nothing is
 * requested and the last location is null.
 */
class FusedLocationRepository(context: Context) : LocationCacheRepository(), WeplanLocationRepository {

    private val client = LocationServices.getFusedLocationProviderClient(context)
    private val listeners = CopyOnWriteArraySet<WeplanLocationResultListener>()

    @Volatile
    private var settings: WeplanLocationSettings = WeplanLocationSettings.Default

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val locationResult = Result(result.lastLocation?.let { WeplanLocation(it, CLIENT) }, settings)
            listeners.forEach { it.onLocationResult(locationResult) }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            listeners.forEach { it.onLocationAvailabilityChange(availability.isLocationAvailable) }
        }
    }

    private class Result(
        override val lastLocation: WeplanLocation?,
        override val settings: WeplanLocationSettings
    ) : WeplanLocationResultReadable

    override fun getCurrentSettings(): WeplanLocationSettings = settings

    override fun updateSettings(settings: WeplanLocationSettings) {
        this.settings = settings
        if (listeners.isNotEmpty()) {
            requestUpdates()
        }
    }

    override fun addLocationListener(listener: WeplanLocationResultListener) {
        synchronized(listeners) {
            if (listeners.add(listener) && listeners.size == 1) {
                requestUpdates()
            }
        }
    }

    override fun removeListener(listener: WeplanLocationResultListener) {
        synchronized(listeners) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                client.removeLocationUpdates(locationCallback)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(callback: WeplanLocationCallback) {
        try {
            client.lastLocation.addOnCompleteListener { task ->
                callback.onLocation(task.takeIf { it.isSuccessful }?.result?.let { WeplanLocation(it, CLIENT) })
            }
        } catch (e: SecurityException) {
            Logger.error(e, "No location permission")
            callback.onLocation(null)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        val current = settings
        val request = LocationRequest.Builder(current.priority.toGms(), current.intervalInMillis)
            .setMinUpdateIntervalMillis(current.minIntervalInMillis)
            .setMaxUpdateDelayMillis(current.maxIntervalInMillis)
            .setDurationMillis(current.expirationDurationInMillis)
            .setMaxUpdates(current.maxEvents)
            .build()
        try {
            client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            Logger.error(e, "No location permission")
        }
    }

    private fun LocationPriority.toGms(): Int = when (this) {
        LocationPriority.NoPower -> Priority.PRIORITY_PASSIVE
        LocationPriority.LowPower -> Priority.PRIORITY_LOW_POWER
        LocationPriority.BalancedPowerAccuracy -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
        LocationPriority.HighAccuracy -> Priority.PRIORITY_HIGH_ACCURACY
    }

    private companion object {
        /** MobileServices label of Google's location services. */
        const val CLIENT = "gms"
    }
}
