package com.zalrobex.sdk.core.extension

import android.location.Location

import com.zalrobex.weplansdk.Location2

fun Location2.getDistance(anotherLocation: Location2): Float {

    // distanceBetween writes the distance in meters to index 0 and bearings to indices 1 and 2, so
    // the array needs room for three.
    return FloatArray(3).apply {
        Location.distanceBetween(
            latitude,
            longitude,
            anotherLocation.latitude,
            anotherLocation.longitude,
            this
        )
    }[0]
}
