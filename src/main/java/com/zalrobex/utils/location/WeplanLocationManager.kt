package com.zalrobex.utils.location

import android.content.Context
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.repository.FusedLocationRepository

/** Process-wide location access, set up once by initDependencies. */
object WeplanLocationManager {

    @Volatile
    private var repository: WeplanLocationRepository? = null

    fun initDependencies(context: Context) {
        if (repository == null) {
            repository = FusedLocationRepository(context.applicationContext)
        }
    }

    /** The last known location; null when there is none or initDependencies has not run. */
    fun getLastLocation(callback: WeplanLocationCallback) {
        val repository = repository
        if (repository == null) callback.onLocation(null) else repository.getLastLocation(callback)
    }
}
