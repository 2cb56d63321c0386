/*
 * Schedules and runs a persisted JobScheduler job that restarts the SDK. scheduleRestart hands
 * scheduling to a background task. That task cancels any job with the same ID and builds a new
 * one. The new job is periodic only when the device is charging or the location policy allows all.
 * When the job runs, onStartJob starts the SDK asynchronously and signals completion through
 * jobFinished.
 */
package com.zalrobex.sdk.core.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.zalrobex.utils.async.AsyncContext
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.CountryPolicyManager
import com.zalrobex.weplansdk.SdkManager
import com.zalrobex.weplansdk.PowerState
import com.zalrobex.weplansdk.SdkBootstrap
import java.util.concurrent.Future

class StartSdkJobService : JobService() {

    companion object {

        /**
         * The period is 7200000 ms (two hours) when AndroidVersion.usesShortRestartInterval is
         * true, otherwise 10800000 ms (three hours).
         */
        private val intervalMillis = if (AndroidVersion.usesShortRestartInterval()) {
            7200000L
        } else {
            10800000L
        }

        private fun runAsync(context: Context): Future<Unit> =
            doAsync(
                task = ScheduleJobAction(context)
            )

        // Programa el job de reinicio del SDK
        fun scheduleRestart(context: Context) {
            try {
                // On versions without JobScheduler support, nothing is scheduled and the SDK is
                // not bootstrapped here.
                if (!AndroidVersion.supportsJobScheduler()) {
                    return
                }

                runAsync(context.applicationContext)

                // Outside restart-job-only mode, the SDK is also started right away instead of
                // waiting for the job to fire.
                if (!AndroidVersion.isRestartJobOnly()) {
                    SdkBootstrap(context.applicationContext).startSilently()
                }

            } catch (e: Exception) {
                // Exceptions thrown synchronously here are logged and swallowed, so callers never
                // see them.
                SdkManager.logError("Error scheduling Sdk Restart", e)
            }
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.Log.info("Restarting SDK through JobService")

        SdkBootstrap(applicationContext).startAsync {
            jobFinished(params, false)
        }

        // Returning true keeps the job active until the startAsync callback calls jobFinished
        // without asking for a reschedule.
        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped early.
     */
    override fun onStopJob(parameters: JobParameters?): Boolean {
        return true
    }


    private class ScheduleJobAction(private val context: Context) :
        (AsyncContext<Companion>) -> Unit {
        override fun invoke(self: AsyncContext<Companion>) {
            scheduleJob(self)
        }

        private fun scheduleJob(self: AsyncContext<Companion>) {
            val jobService: JobScheduler = context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // Cancelling the same ID used below drops any earlier schedule before the new one is
            // registered.
            jobService.cancel(270787)

            Logger.Log.info("Initialize RestartSdkJobService")

            val jobBuilder = JobInfo.Builder(
                270787,
                ComponentName(context, StartSdkJobService::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setRequiresCharging(false)


            // Without setPeriodic the job runs once; for example, when the device is not charging
            // and the policy is not allow-all, a one-shot job is scheduled.
            if (with(PowerState) { context.isCharging() } || CountryPolicyManager(context).isLocationPolicyAllowAll()) {
                jobBuilder.setPeriodic(intervalMillis)
            }

            jobService.schedule(jobBuilder.build())
        }
    }
}
