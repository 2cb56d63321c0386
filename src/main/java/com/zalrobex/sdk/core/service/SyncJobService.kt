/*
 * When the system starts this job, it triggers the SDK's hourly alarm without forcing it.
 */
package com.zalrobex.sdk.core.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.toSdkManager

class SyncJobService : JobService() {

    override fun onStartJob(parameters: JobParameters): Boolean {
        Logger.Log.info("Triggering Hourly Alarm")

        applicationContext.toSdkManager().getHourlyAlarm().trigger(false)
        // Returning false marks the work as finished synchronously, and onStopJob's false declines
        // any reschedule.
        return false
    }

    override fun onStopJob(parameters: JobParameters): Boolean {
        return false
    }

    companion object
}
