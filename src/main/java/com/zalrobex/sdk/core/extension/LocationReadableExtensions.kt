/*
 * Computes the distance in meters between two SDK Locations with the platform's distanceBetween,
 * reading index 0 of its result array.
 */
package com.zalrobex.sdk.core.extension

import com.zalrobex.weplansdk.Location

fun Location.getDistance(anotherLocation: Location): Float {

    return FloatArray(3).apply {
        android.location.Location.distanceBetween(
            getLatitude(),
            getLongitude(),
            anotherLocation.getLatitude(),
            anotherLocation.getLongitude(),
            this
        )
    }[0]
}
