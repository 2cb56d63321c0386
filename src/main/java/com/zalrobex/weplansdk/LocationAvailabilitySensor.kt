/*
 * Reports whether device location is switched on, publishing LocationAvailabilityInfo events.
 * startMonitoring registers for location mode-change broadcasts and publishes the current state at
 * once. The receiver publishes only when the state differs from the last published value, read
 * through getData. When AndroidVersion.isLocationSupported is false, start, stop and the receiver
 * all return without acting.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

class LocationAvailabilitySensor(
    private val context: Context
) : BaseEventDetector<LocationAvailabilityInfo>() {

    /**
     * Lazy, so the system service is fetched only when the receiver or startMonitoring first reads
     * it.
     */
    private val locationManagerLazy = lazy { context.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private val receiverLazy = lazy { LocationAvailabilityReceiver() }

    private val receiver: BroadcastReceiver by receiverLazy
    private val locationManager: LocationManager by locationManagerLazy

    class LocationAvailabilityData(private val locationEnabled: Boolean) : LocationAvailabilityInfo {
        override fun isLocationEnabled(): Boolean = locationEnabled

        override fun toString(): String {
            return "Location Available: $locationEnabled"
        }
    }

    inner class LocationAvailabilityReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!AndroidVersion.isLocationSupported()) return

            // With no event yet published getData is null, which counts as disabled, so a first
            // broadcast reporting location off publishes nothing.
            val previousState = getData()?.isLocationEnabled() ?: false
            val currentState = locationManager.isLocationEnabled
            if (previousState == currentState) return

            notifyEvent(LocationAvailabilityData(currentState))
        }
    }

    override val source: EventType
        get() = EventType.LocationAvailability

    override fun startMonitoring() {
        if (!AndroidVersion.isLocationSupported()) return

        val intentFilter = IntentFilter()
        intentFilter.addAction(LocationManager.MODE_CHANGED_ACTION)
        context.registerReceiver(receiver, intentFilter)
        // This initial event gives subscribers the state right away and gives the receiver a
        // previous value to compare against.
        notifyEvent(LocationAvailabilityData(locationManager.isLocationEnabled))
    }

    override fun stopMonitoring() {
        // Same guard as startMonitoring, so unregistration happens only where registration could
        // have.
        if (!AndroidVersion.isLocationSupported()) return

        context.unregisterReceiver(receiver)
    }

}
